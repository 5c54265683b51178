/*
 * Drives the list fragment when the tab pager settles on a page. It requests a tab's products the
 * first time its gid has no adapter, and reports product exposure for a move to an adjacent page.
 * It records scroll depth for the page being left and checks the matching tab. It then moves
 * currentTabGid, currentPosition and selectedIndex to the new page before sending slide and
 * impression events. Every step before that state update sees the previous page.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.jdmiaosha.common.ExposureTracker;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaListAdapter;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaListTab;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

//TAB页切换监听
final class TabPageChangeListener implements ViewPager.OnPageChangeListener 
{
	//所属的外部类对象引用
	final MiaoShaListFragment owner;
	
	TabPageChangeListener(MiaoShaListFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
    {

    }

    @Override
    public void onPageSelected(int positionArg) 
    {

    	final int position = positionArg;
    	
    	// indexToGid maps pager positions to tab gids and returns -1 when a position has no entry.
    	final int gid = owner.indexToGid.get(position, -1);

    	//如果该tab还没有数据则加载
    	if (owner.pagerAdapter.tabAdapters.indexOfKey(gid) < 0)
    	{
    		// An adapter in tabAdapters marks a gid as loaded, so a tab is requested only while it
    		// has none.
    		MiaoShaListFragment.requestList(owner, gid, false);
    	}
    	
        owner.slideNewAccountIn();
    	
        //统计当前页可见商品的曝光
        try
        {
        	//如果切换到相邻的页面
        	if (owner.selectedIndex - position == 1 || owner.selectedIndex - position == -1)
        	{
        		// Reached only when the new page is next to selectedIndex, which still holds the
        		// old page: 1 to 2 reports, 0 to 3 does not.
        		int firstVisiblePos = 0;//第一个可见的商品位置
        		// Header rows are subtracted and negatives clamped to 0: with 2 headers and rows 1
        		// to 6 visible, products 0 to 4 are reported. A null list view also gives 0, and
        		// nothing is reported when the last position maps to 0.
        		int lastVisiblePos = 0;//最后一个可见的商品位置
        		
        		//获取当前页的列表
        		BannerActionListener curListView = owner.pagerAdapter.listViews.get(position);
        		
        		//如果取到当前页的列表
        		if (curListView != null)
        		{
        			//获取最后一个可见的商品位置
        			lastVisiblePos = curListView.getRefreshableView() == null ? -1 : curListView.getRefreshableView().getLastVisiblePosition() - curListView.getHeaderCount();
            		
            		//如果最后一个可见的商品位置小于0
            		if (lastVisiblePos < 0)
            		{
            			//设置最后一个可见的商品位置为0
            			lastVisiblePos = 0;
            		}
            		
            		//获取第一个可见的商品位置
            		firstVisiblePos = curListView.getRefreshableView() == null ? -1 : curListView.getRefreshableView().getFirstVisiblePosition() - curListView.getHeaderCount();
            		
            		//如果第一个可见的商品位置小于0
            		if (firstVisiblePos < 0)
            		{
            			//设置第一个可见的商品位置为0
            			firstVisiblePos = 0;
            		}
        		}
        		
        		//获取当前tabGid页的商品列表
        		final MiaoShaListAdapter curAdapter = owner.pagerAdapter.tabAdapters.get(owner.indexToGid.get(position));
        		
        		//如果取到当前tabGid页的商品列表
        		if (curAdapter != null)
        		{
        			//如果有可见的商品
        			if (lastVisiblePos > 0)
        			{
        				//遍历曝光的商品
        				for (int i = firstVisiblePos; i <= lastVisiblePos; i++)
        				{
        					if (i < 0)
        					{
        						continue;
        					}
        					
        					//获取当前位置的商品
    						MiaoShaProduct product = curAdapter.products.get(i);
    						
    						//如果获取到当前位置的商品
    						if (product != null)
    						{
    							// Any exception, such as an index past the end of products, ends
    							// only this exposure step; the rest of the method still runs.
    							ExposureTracker.getInstance().appendSeckillExpo(product.getForMaiDian(), product.getSeckillProdType(), i);
    						}
        				}
        			}
            	}
        	}
        }
        catch (Exception e)
        {
        	
        }

        //上报滚动深度
    	if (owner.pagerAdapter != null)
    	{
    		// currentPosition still names the page being left, so the label is its position and
    		// scroll offset, e.g. 2_340; the last value is 1 under the isTypeOne branch and 0
    		// otherwise.
    		MiaoShaHelper.sendExposure(
    				owner.thisActivity, 
    				"HandSeckill_ScrollDepth", 
    				owner.currentPosition + "_" + (owner.pagerAdapter == null ? 0 : owner.pagerAdapter.getTabScrollOffset(owner.currentPosition)), 
    				owner.thisActivity,
    				(MiaoShaHelper.isTypeOne(owner.abTestCounter) ? 1 : 0) + "", 
    				"HandSeckill_Main");
    	}
    	
    	// The tab view is looked up with the gid as its view id.
    	if (owner.tabGroup.findViewById(owner.indexToGid.get(position)) != null)
    	{
    		((MiaoShaListTab)owner.tabGroup.findViewById(owner.indexToGid.get(position))).setChecked(true);
    	}
    	
    	if (owner.jumpingToNext)
    	{
	    	// When jumping, the new tab's list is scrolled to row 0 before jumpingToNext is cleared.
	    	owner.pagerAdapter.scrollToListPosition(position, 0, true);
	    	MiaoShaListFragment.clearJumpingToNext(owner);
    	}

        // currentTabGid is set before refreshOverflowVisibility runs. currentPosition and selectedIndex
        // change only afterwards, so everything above saw the old page.
        owner.currentTabGid = owner.indexToGid.get(position);
        
        owner.refreshOverflowVisibility();
        
    	// Updated only after the steps above, which need the previous page; selectedIndex copies
    	// it for the next adjacency test.
    	owner.currentPosition = position;
    	owner.selectedIndex = owner.currentPosition;
    	
    	// Under isTypeOne the position index shows only on page 0; on other pages its container
    	// becomes INVISIBLE and keeps its space in the layout.
    	if (MiaoShaHelper.isTypeOne(owner.abTestCounter))
    	{
    		if (owner.currentPosition == 0)
    		{
    			owner.indexShowing = true;
    		}
    		else
    		{
    			owner.indexShowing = false;
    			owner.positionIndexContainer.setVisibility(View.INVISIBLE);
    		}
    	}

        
    	//上报BI
    	try
    	{
	    	// The slide event is sent only for a tab found by gid with a non-empty sourceValue;
	    	// errors here are ignored.
	    	MiaoShaTab currentTab = owner.findTabByGid(owner.currentTabGid, owner.tabs);
	
	        if (currentTab != null && !TextUtils.isEmpty(currentTab.sourceValue))
	        {
		        JDMtaUtils.sendCommonData(
		        		owner.thisActivity,
		        		"HandSeckill_Slide",
		        		"",
		        		"",
		        		owner,
		        		currentTab.sourceValue,
		        		"",
		        		"",
		        		"HandSeckill_Main",
		                null);
	        }
    	}
    	catch (Exception e)
    	{
    		
    	}

        // biSourceValues is keyed by gid; a tab with no value sends no impression event.
        if (owner.biSourceValues.get(owner.currentTabGid) != null)
        {
		    MiaoShaHelper.sendExposure(
	        		owner.thisActivity,
	        		"HandSeckill_CurrentBIimpr",
	        		owner.biSourceValues.get(owner.currentTabGid),
	        		owner.thisActivity.getClass().getSimpleName(),
	        		"",
	        		"HandSeckill_Main");
        }
        
        Log.i("MiaoShaListFragment", "onPageSelected() -- >> HandSeckill_CurrentBIimpr = " + owner.biSourceValues.get(owner.currentTabGid));
         
        // History impressions are sent only on the first tab and only when historyAppended is set.
        // They use the historyBiValue that ProductListCallback stores from each valid response.
        if (owner.historyAppended && owner.currentTabGid == owner.indexToGid.get(0))
        {
	        MiaoShaHelper.sendExposure(
	        		owner.thisActivity,
	                "HandSeckill_HistoryBIimpr",
	                owner.historyBiValue,
	        		owner.thisActivity.getClass().getSimpleName(),
	        		"",
	        		"HandSeckill_Main");
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) 
    {

    }
}
