/*
 * Handles the HTTP result of the brand tab request for a MiaoShaNewBrandWithTabFragment. A network
 * error posts BrandLoadFailedTask to the owner. A response is parsed into
 * MiaoShaNewBrandPagerEntityResponse, passed to owner.handleTabsResponse and then posted as
 * BrandDataShowTask, so the tab screen is built only after that call returns.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSON;
import com.jd.lib.jdmiaosha.model.entity.MiaoShaNewBrandPagerEntityResponse;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

//拉取品牌tab
final class BrandDataCallback implements HttpGroup.OnAllListener
{
	final MiaoShaNewBrandWithTabFragment owner;
	
	//构造方法
	BrandDataCallback(MiaoShaNewBrandWithTabFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
    public void onStart()
    {
    }

    @Override
    public void onProgress(int progress, int max)
    {
    }

    @Override
    public void onError(HttpError error)
    {
        //UI主线程中处理数据载入失败
        owner.post(new BrandLoadFailedTask(this));
    }

    @Override
    public void onEnd(HttpResponse httpResponse)
    {
    	try
    	{
			// The JSON object is turned back into a string and parsed again into the typed entity;
			// a null JSON object or a parse failure lands in the catch.
			MiaoShaNewBrandPagerEntityResponse response = JDJSON.parseObject(httpResponse.getFastJsonObject().toString(), MiaoShaNewBrandPagerEntityResponse.class);
			
			//处理tab数据
			owner.handleTabsResponse(response);
			
			//UI主线程中去显示品牌tab列表数据
			owner.post(new BrandDataShowTask(owner, response));
        }
        catch (Exception e)
        {
        	// Unlike onError, this path calls showEmpty directly rather than through owner.post.
        	owner.showEmpty();
        }
    }
}
