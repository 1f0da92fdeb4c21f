/*
 * Forwards pay requests from the game to the Vivo union SDK and tells Unity when a payment
 * succeeds. The constructor fills the static context and handler, which the static payPlatform()
 * then uses, so an instance must be built first. payPlatform() unpacks an order string into a
 * Bundle and posts it. SDKHandler then calls pay(), which builds the pay info and starts the SDK
 * flow, and a result code of 0 reports the order and calls sendPayResult().
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class PlatformSDK {
	private static final int COMMMAND_PAY = 1001;
	private static final String TAG = "PlatformSDK";
	private static Context mContext;
	private static Handler mHandler;

	public PlatformSDK(Context context) {
		mContext = context;
		// The no-argument Handler binds to the looper of the thread running this constructor, so
		// it must be built on a thread that has one.
		mHandler = new SDKHandler();
	}

	public static void payPlatform(String orderInfo) {
		Log.i(TAG, "payPlatform " + orderInfo);
		Message msg = new Message();
		Bundle bd = new Bundle();
		// Expects at least five '#'-separated fields: name, price, order ID, gid and sig. For
		// example "Gem#600#o1#g1#s1" gives price 600. Fewer fields throw
		// ArrayIndexOutOfBoundsException, and a non-numeric price throws NumberFormatException.
		String[] sdata = orderInfo.split( "#" );
		bd.putString("goodsName", sdata[0]);
		bd.putString("goodsDes", sdata[0]);
		bd.putInt("goodsPrice", Integer.parseInt(sdata[1]));
		bd.putString("orderID", sdata[2]);
		bd.putString("gid", sdata[3]);     // gid
		bd.putString("sig", sdata[4]);     // sig
		msg.setData(bd);
		msg.what = COMMMAND_PAY;
		mHandler.sendMessage(msg);
	}

	private void pay(String orderID, String goodName, String sig, int payCount,
			String gid, int nPayFlag) {

		VivoPayInfo payInfo = new VivoPayInfo.Builder()
				.setAppId("YOUR_VIVO_APP_ID")
				.setCpOrderNo(orderID)
				.setNotifyUrl(Common.getCallBackUrl())
				.setOrderAmount("" + payCount).setProductName(goodName)
				.setProductDesc(goodName).setExtInfo(gid)
				.setVivoSignature(sig).setExtUid("").build();

		// Flags 1 and 2 call payNowV2 with that same value, and every other flag calls payV2. The
		// handler below passes 0.
		if(nPayFlag == 1){
			VivoUnionSDK.payNowV2((Activity) mContext, payInfo, new VivoPayCallback() {
				@Override
				public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
					// Only result code 0 reports the order as complete and notifies Unity. Other
					// codes send nothing back to the game.
					if (resultCode == 0) {
						VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
						sendPayResult();
					}
				}
			}, 1);
		}else if(nPayFlag==2){
			VivoUnionSDK.payNowV2((Activity) mContext, payInfo, new VivoPayCallback() {
				@Override
				public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
					if (resultCode == 0) {
						VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
						sendPayResult();
					}
				}
			}, 2);
		}else{
			VivoUnionSDK.payV2((Activity) mContext, payInfo, new VivoPayCallback() {
				@Override
				public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
					if (resultCode == 0) {
						VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
						sendPayResult();
					}
				}
			});
		}
	}

	public static void sendPayResult(){
		Log.i(TAG, "sendPayResult");
		// The payload is always "1".
		UnityPlayer.UnitySendMessage("GameManager", "payOkCallBack", "1");
	}
	
	private class SDKHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case COMMMAND_PAY:

				Bundle data = msg.getData();
				pay(data.getString("orderID"), data.getString("goodsName"),
						data.getString("sig"), data.getInt("goodsPrice"),
						data.getString("gid"), 0);

				break;

			}

		}
	}
}
