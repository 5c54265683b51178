/*
 * Handles the product list response for one tab of MiaoShaListFragment. A valid response is
 * reshaped so MiaoShaProduct.toList can read it. The counts, the cached productList and, for the
 * first tab, the header offset are then updated on the fragment. An error, an empty result or an
 * exception sets the first tab's offset to -1 and clears productList. The position label is
 * refreshed through ProductListRefreshTask only under the isTypeOne branch.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmiaosha.common.MiaoShaHelper;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaProduct;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaTab;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

//拉取商品列表响应处理类
final class ProductListCallback implements HttpGroup.OnAllListener 
{
	//所属的fragment对象引用
	final MiaoShaListFragment owner;

	//被拉取数据的tab的Gid
	final int tabPosition;
	
	ProductListCallback(MiaoShaListFragment fragment, int tabPosition)
	{
		//初始化
		this.owner = fragment;
		
		// Despite its name this holds a tab gid: it is compared with indexToGid.get(0) and used as
		// the key for tabAdapters and setHeaderOffset.
		this.tabPosition = tabPosition;
	}
	
	@Override
	public void onStart()//http开始时回调
	{
	}

	@Override
	public void onProgress(int progress, int max)//进度改变时回调
	{
	}

	/**
	 * Only a failure on the first tab changes state; failures on other tabs are ignored.
	 */
	@Override
    public void onError(HttpError error)//拉取网络数据失败时回调
    {
        //如果是第一个tab
		if (tabPosition == owner.indexToGid.get(0))
        {
			owner.pagerAdapter.setHeaderOffset(tabPosition, -1);
			
			//清空商品列表数据
			if (owner.productList != null)
			{
				owner.productList.clear();
			}
        }
    }

	@Override
    public void onEnd(HttpResponse response)//网络数据拉取结束时回调
    {
		// totalProductCount adds the tab adapter's current count (0 when the tab has no adapter),
		// this batch and 3: 20 shown and 10 fetched give 33.
		try
        {
        	//如果拉取到了有效的数据
        	if (response != null && response.getFastJsonObject() != null)
            {
        		//获取响应对象
        		JDJSONObject obj = response.getFastJsonObject();
        		
        		//保存sourceValue，用于上报BI
        		owner.historyBiValue = obj.optString("sourceValue");
        		
        		//获取商品列表数组
        		JDJSONArray productsJson = obj.optJSONArray("goodsList");
        		
        		//删除原有的商品列表数组
        		obj.remove("goodsList");
        		
        		//以“miaoShaList”为键名重新放入商品列表数组，以便转换成商品列表
        		obj.put("miaoShaList", productsJson);
        		
        		//转换商品列表响应对象到商品列表
        		List<MiaoShaProduct> products = MiaoShaProduct.toList(obj);
        		//本次拉取到的商品数量
        		owner.lastIndexCount = products == null ? 0 : products.size();
        		
        		//设置总商品数量
        		owner.totalProductCount = (owner.pagerAdapter.tabAdapters.get(tabPosition) != null ? owner.pagerAdapter.tabAdapters.get(tabPosition).getCount() : 0) + owner.lastIndexCount + 3;

        		//如果成功转换
        		if (products != null && products.size() > 0)
                {
                	//如果是第一个tab
                	if (tabPosition == owner.indexToGid.get(0))
                    {
                		// The first tab's header offset is 1 when products arrived and -1
                		// otherwise.
                		owner.pagerAdapter.setHeaderOffset(tabPosition, 1);
                    }

                	//缓存商品列表数据
                	owner.productList = products;
                	
                	// Outside the isTypeOne branch, productList and the counts are still updated
                	// but no label refresh is posted.
                	if (MiaoShaHelper.isTypeOne(owner.abTestCounter))
                	{
                		//在UI主线程中刷新位置提示
                		owner.post(new ProductListRefreshTask(this));
                	}
                }
                else//如果没有转换到商品列表
                {
                	//如果是第一个tab
                	if (tabPosition == owner.indexToGid.get(0))
                    {
                		owner.pagerAdapter.setHeaderOffset(tabPosition, -1);
                    }
                	//清空商品列表数据
                	if (owner.productList != null)
        			{
        				owner.productList.clear();
        			}
                }
        		
        		// Load reporting runs for any valid response, even one with a null or empty
        		// product list, and uses the first tab's displayTime.
        		if (owner.tabs != null && owner.tabs.size() > 0 && owner.tabs.get(0) != null)
        		{
        			owner.reportListLoad(((MiaoShaTab) owner.tabs.get(0)).displayTime, "2", products);
        		}
            }
        	else//如果没有拉取到有效的数据
            {
        		//如果是第一个tab
        		if (tabPosition == owner.indexToGid.get(0))
                {
        			owner.pagerAdapter.setHeaderOffset(tabPosition, -1);
                }
        		
        		//清空商品列表数据
        		if (owner.productList != null)
    			{
    				owner.productList.clear();
    			}
            }
        }
        catch (Exception e)//如果发生异常
        {
            // The catch repeats the failure branch, so a parse error leaves the same state as an
            // empty response.
            e.printStackTrace();
            
            //如果是第一个tab
        	if (tabPosition == owner.indexToGid.get(0))
            {
        		owner.pagerAdapter.setHeaderOffset(tabPosition, -1);
            }
        	
        	//清空商品列表数据
        	if (owner.productList != null)
			{
				owner.productList.clear();
			}
        }
    }
	
}
