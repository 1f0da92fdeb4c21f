/*
 * Drives account login through the Vivo union SDK and feeds the outcome back to the Unity game.
 * login() stores the activity, creates a main-looper handler and registers an account callback. A
 * successful account login goes to Unity's GameManager.getTempUid, while logout or cancel posts
 * message 5, which makes the handler show a retry/exit dialog. loginCheck() posts a form to the
 * login server on a worker thread and reports the body (what 0) or a failure (what -1) to a
 * handler. Code 0 bodies go through startGame() and initGameData(), which write ad, module and
 * list settings into Common.
 */
package com.jalnedex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.jalnedex.util.AppData;
import com.jalnedex.util.AppUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformLoginUtil {

	private static final PlatformLoginUtil instance = new PlatformLoginUtil();
	private static final int SOCKET_CONNECTION_TIMEOUT = 3000;
	private Activity mContext;
	public static String TAG = "PlatformLoginUtil";
	/**
	 * Separator between the fields of the string sent to Unity's getTempUid.
	 */
	public static String SPLIT = "#yf#";
	public static PlatformLoginUtil getInstance(){

		return instance;
	}


	private Handler mHandler = null;
	
	private PlatformLoginUtil() {
		
	}
	
	/**
	 * The context must be an Activity or the cast throws ClassCastException. The handler is
	 * created once and kept for later calls, and it must exist before the callback below can post
	 * to it.
	 */
	public void login(Context mContext){
		Log.d("login","start login");
		if(mHandler == null){
			mHandler = new MyHandler();
		}
		this.mContext = (Activity)mContext;
		loginToVivo(mContext,true);
	}

	/**
	 * The dialog's retry passes false so the account callback is not registered a second time.
	 * Either way the SDK login is started on the stored mContext field, not on the parameter.
	 */
	private void loginToVivo(final Context context,boolean initCallBack){
		if(initCallBack) {
			Log.i(TAG, "loginToVivo start registerAccount");
			VivoUnionSDK.registerAccountCallback((Activity) context, new VivoAccountCallback() {
				@Override
				public void onVivoAccountLogin(String name, String id, String auth) {
					String fullID = id + Common.APP_ID;
					// Fields are joined with SPLIT and the third is left empty, so id "u1", APP_ID
					// "A", app name "Game" and platform "P" give "u1A#yf#Game#yf##yf#P".
					String params = fullID + SPLIT + AppUtil.getAppName(MainActivity.sharedInstance) + SPLIT + SPLIT + Common.PLAFORM_ID;

					Log.i(TAG, "startGetTempUid:" + params);

					UnityPlayer.UnitySendMessage("GameManager", "getTempUid", params);

				}

				@Override
				public void onVivoAccountLogout(int code) {
					Log.i(TAG, "onVivoAccountLogout code:" + code);
					// Logout and cancel both post what 5, which MyHandler turns into the relogin
					// dialog on the main thread.
					Message msg = new Message();
					msg.what = 5;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onVivoAccountLoginCancel() {
					Log.i(TAG, "onVivoAccountLoginCancel");
					Message msg = new Message();
					msg.what = 5;
					mHandler.sendMessage(msg);
				}
			});
		}else{
			Log.i(TAG,"loginToVivo initCallBack is true");
		}
		VivoUnionSDK.login(mContext);

	}

	private void showLoginDialog(){
		Log.i(TAG,"start showLoginDialog");
		final Dialog dialog=new Dialog(mContext,R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so back or an outside tap cannot dismiss it and the player must pick
		// login or exit.
		dialog.setCancelable(false);
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.relogin_layout, null);
		Display display = mContext.getWindowManager().getDefaultDisplay();
		// Multiplying before dividing keeps integer precision. A 1080x1920 portrait screen gives
		// 864x864, and in landscape a 1920x1080 screen gives 45% width and 75% height, that is
		// 864x810.
		int width = 80 * display.getWidth() / 100;
		int height = 45 * display.getHeight() / 100;
		if(Common.LANDSCAPE_FLAG==1)
		{
			height=75*display.getHeight()/100;
			width=45*display.getWidth()/100;
		}
		dialog.setContentView(dialogView,
				new ViewGroup.LayoutParams(width, height));
		ImageView login = dialogView.findViewById(R.id.img_login);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
				loginToVivo(mContext,false);
			}
		});

		ImageView exit = dialogView.findViewById(R.id.img_exit);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
				AppHandler.exitGame();
			}
		});
		dialog.show();
	}


	
	private class MyHandler extends Handler{
		public MyHandler() {
			// Bound to the main looper so the dialog is built on the UI thread even when a message
			// comes from the SDK callback or the loginCheck worker thread.
			super(Looper.getMainLooper());
		}
		
		@Override
		public void dispatchMessage(Message msg) {
			
			switch (msg.what) {
			case -1:
				Log.e("login","Login  failed ...");
				break;
			case 0:
				// A what 0 message must carry the response body under the key "data", as
				// loginCheck puts it.
				Bundle bd = msg.getData();
				if(bd != null){
					String data = bd.getString("data");
					startGame(data);
					Log.e("login","Login  success ...");
				}
				break;
			case 5:
				showLoginDialog();
			default:
				break;
			}
		}
	}
	
	/**
	 * Only resultCode 1001 moves on to initGameData(). Other codes are just logged, and any
	 * exception, such as a missing key or malformed JSON, is caught and logged.
	 */
	private void startGame(String data) {
		
		if(data != null && data.length() > 0){
			try {
				Log.i("login", "login data = " + data);
				JSONObject json = new JSONObject(data);
				int resultCode = json.getInt("resultCode");
				if(resultCode == 1001){
					
					JSONObject resultMsg = json.getJSONObject("resultMsg");
					initGameData(resultMsg);
					Log.e("login","goToGame success ...");
					
				}else{
					Log.e("login","goToGame failed ...json result code = " + json.getInt("resultCode"));
				}
			} catch (Exception e) {
				Log.e("login","goToGame exception ...");
				e.printStackTrace();
			}
		}else{
			Log.e("login", "login data is null");
		}
	}
	public void initGameData(JSONObject obj)
	{
		if(obj == null)return;
		try {
			Log.i("login obj", "" + obj);
			// The values are discarded, but a missing or non-numeric key throws JSONException
			// here, which aborts before any Common flag is changed.
			obj.getInt("ac");
			obj.getInt("wp");
			obj.getInt("dp");
			int ad = obj.getInt("ad");
			int md = obj.getInt("md");
			// Zero or negative leaves the current flags as they are. Exactly 10 is stored whole as
			// AD_FLAG, while 23 yields AD_FLAG 3 and insert type 2.
			if(ad>0){
				// values above 10 carry the video insert type in the tens digit
				if(ad>10)
				{
					Common.AD_FLAG = ad%10;
					Common.AD_VEDEO_INSERT_TYPE = ad/10;
				}
				else
				{
					Common.AD_FLAG = ad;
				}
			}
			if(!(md<=0))
			{
				// Compared against the old MODULE_FLAG before it is overwritten, so needSetLocal
				// is raised only when the value actually changes.
				if(md!=Common.MODULE_FLAG)
				{
					AppHandler.needSetLocal = true;
				}
				Common.MODULE_FLAG = md;
			}
			if(obj.has("adst")){
				JSONArray adstArray = obj.getJSONArray("adst");
				if (adstArray != null) {
					List<Yfa> yfaList = new ArrayList<Yfa>();
					// Each element becomes one Yfa with only its present keys set. If an element
					// fails to parse, the ad and module flags above are already applied but
					// Common.yfaList stays as it was.
					for (int i = 0; i < adstArray.length(); i++) {
						JSONObject obj2 = adstArray.getJSONObject(i);
						Yfa yfa = new Yfa();
						if (obj2.has("ytDesc")) {
							yfa.setYtDesc(obj2
									.getString("ytDesc"));
						}
						if (obj2.has("ytIcon")) {
							yfa.setYtIcon(obj2
									.getString("ytIcon"));
						}
						if (obj2.has("ytPic")) {
							yfa.setYtPic(obj2
									.getString("ytPic"));
						}
						if (obj2.has("ytTitle")) {
							yfa.setYtTitle(obj2
									.getString("ytTitle"));
						}
						if (obj2.has("ytToastTip")) {
							yfa.setYtToastTip(obj2
									.getString("ytToastTip"));
						}
						if (obj2.has("yttsc")) {
							yfa.setYttsc(obj2
									.getInt("yttsc"));
						}
						if (obj2.has("ytType")) {
							yfa
									.setYtType(obj2.getInt("ytType"));
						}
						if (obj2.has("ytUrl")) {
							yfa.setYtUrl(obj2
									.getString("ytUrl"));
						}
						yfaList.add(yfa);
					}
					// An empty array leaves the previous Common.yfaList in place.
					if (yfaList.size() > 0) {
						Common.yfaList = yfaList;
					} 
				}
			}
		
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	private DefaultHttpClient createHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// 3000 ms is used for both the connect timeout and the socket read timeout.
		httpClient.getParams().setParameter("http.connection.timeout",
				SOCKET_CONNECTION_TIMEOUT);
		httpClient.getParams().setParameter("http.socket.timeout",
				SOCKET_CONNECTION_TIMEOUT);
		return httpClient;
	}


	/**
	 * Runs the request on a new thread and reports through mhandler: what 0 with the body under
	 * "data" for any 2xx status, what -1 for other statuses or any exception.
	 */
	public void loginCheck(final String token ,final  String ssoid ,final Handler mhandler){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				DefaultHttpClient httpClient = createHttpClient();
				HttpPost httpPost = new HttpPost();
				try{ 
					Log.e("login", "login request params:, ver="+AppData.getInstance().getVer()+", did="+AppData.getInstance().getDid());
					httpPost.setURI(new URI(Common.getLoginAddr()));
					List <NameValuePair> params = new ArrayList <NameValuePair>();
	               
	                params.add(new BasicNameValuePair("tn", token));
	                params.add(new BasicNameValuePair("sd", ssoid));
	                params.add(new BasicNameValuePair("did", AppData.getInstance().getDid()));
					params.add(new BasicNameValuePair("ver", ""+AppData.getInstance().getVer()));
	                params.add(new BasicNameValuePair("ch", ""+AppData.getInstance().getCh()));
	                params.add(new BasicNameValuePair("aid", ""+AppData.getInstance().getAid()));
		            params.add(new BasicNameValuePair("avc", ""+AppData.getInstance().getAver()));
		            params.add(new BasicNameValuePair("avn", AppData.getInstance().getAvername()));
	                // The fields are sent form-encoded in UTF-8.
	                httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
				
	                HttpResponse httpResponse = httpClient.execute(httpPost);
					int responseCode = httpResponse.getStatusLine().getStatusCode();
					Log.e("login", "login status = " + responseCode);
					
					if(responseCode >= 200 && responseCode < 300){
						
						String data = EntityUtils.toString(httpResponse.getEntity());
						
						Bundle bd = new Bundle();
						bd.putString("data", data);
						Message msg = new Message();
						msg.setData(bd);
						msg.what = 0;
						mhandler.sendMessage(msg);
						
						Log.e("login", "login resp success: " + data);
					}else{
						Message msg = new Message();
						msg.what = -1;
						mhandler.sendMessage(msg);
						Log.e("login", "login  resp failed");
					}
				
				}catch (Exception e) {
					Message msg = new Message();
					msg.what = -1;
					 if(mhandler != null){
						 mhandler.sendMessage(msg);
					 }else{
						 Log.e("debug", "mhandler is null ..");
					 }
					Log.e("login", "login  resp failed 2" + e.toString());
				}finally{
					// Runs on success and failure alike, releasing the client's connections after
					// each request.
					httpClient.getConnectionManager().shutdown();
				}
			
			}
		}).start();
	}

	
}
