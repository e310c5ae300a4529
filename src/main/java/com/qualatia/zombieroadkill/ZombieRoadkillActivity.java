/*
 * Hosts the Unity game player and connects it to Android services: in-app billing through a Store
 * of six products, ad and promo panels driven through Platform's handler, Flurry analytics, push
 * notifications, and game values kept in SharedPreferencesHelper under the "Zombie" file. The
 * internal* methods that touch views, ads or stored values do so by posting a code to MyHandler,
 * whose handleMessage runs the matching _internal* method on the main thread's queue. onCreate
 * loads the ad-free flag, gold, bonus day, last server time and offer start time into fields that
 * the getters return and the save methods write back. Purchase successes and full-screen close
 * events go back to Unity through UnitySendMessage on the "Platform" object.
 */
package com.qualatia.zombieroadkill;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.abc.abc.ClickReceiver;
import com.abc.abc.ListenerManager;
import com.abc.abc.PushDemoReceiver;
import com.abc.abc.PushModel;
import com.abc.abc.WindowView;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.garnorio.lionbarsdk.utils.Tools;
import com.igexin.sdk.PushManager;
import com.sponsorpay.SponsorPay;
import com.tapjoy.TapjoyConnect;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.SdkStarter;

public class ZombieRoadkillActivity extends UnityPlayerActivity implements PushDemoReceiver.NotificationListener{
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";	
	/**
	 * Feature-view placements passed to Platform as message objects; all four share the same
	 * vertical span and lie within an 800 by 480 area, differing only in horizontal extent (the
	 * middle one is 530 wide, left and right 600, middle-long 660).
	 */
	private static final Rect FEATRURE_VIEW_RECT_MIDDLE = new Rect(135, 394, 665, 480);  
	private static final Rect FEATRURE_VIEW_RECT_LEFT = new Rect(0, 394, 600, 480); 
	private static final Rect FEATRURE_VIEW_RECT_RIGHT = new Rect(200, 394, 800, 480);
	private static final Rect FEATRURE_VIEW_RECT_MIDDLE_LONG = new Rect(70, 394, 730, 480);
	
	/**
	 * Index i here is the product index used by the matching Goods callback and by
	 * flurryEvent_onPurcaseSuccess.
	 */
	private static final String [] SKU_ID = {
      "product_1",
      "product_2",
      "product_3",
      "product_4",
      "product_5",
      "product_6"
    };
	//金币数组，与SKU_ID对应
	private static final int [] COINS_ADD = {
		50000, 130000, 300000, 650000, 1700000, 3500000
	 };
	
	/**
	 * Wall-clock millis captured in onCreate; internalGetLeftTime measures elapsed time from it.
	 */
	private long startTime;
	private RelativeLayout fakeLoading;	
	private SharedPreferencesHelper mSph;
	/**
	 * The ad-free flag is persisted as a string, "1" for on and "0" for off, rather than as a
	 * boolean.
	 */
	private final String ADFREE_NAME = "AdFree";
	private final String FALSE_STRING = "0";
	private final String TRUE_STRING = "1";
	/**
	 * Checked by the show methods so an ad-free player never gets feature views or small
	 * full-screen panels queued.
	 */
	private boolean mIsAdFree;
	private View mainLayout;
	private final String GOLD_AMOUNTS_NAME = "gold_amounts";
	private int goldAmounts = 0;
	
	//每日奖励
	private long currentSeverTime;
	private final String LAST_SEVER_TIME_NAME = "last_server_time";
	private final String DAILY_BONUS_DAY_NAME = "daily_bonus_day";
	private int dailyBonusDay = 0;
	/**
	 * Last server time in millis at which the bonus check ran; 0 until first saved, which makes
	 * the first check treat the gap as more than one day.
	 */
	private long lastSeverTime = 0;
	
	//限时促销
	private final int LIMITED_TIME = 86400;
	private final String TIME_LIMITED_OFFER_START_TIME = "time_limited_offer_start_time";
	/**
	 * Millis at which the limited offer started; 0 if never saved.
	 */
	private long timeLimitedOfferStartTime;
	
    private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"; 
	
	/**
	 * Each Goods is bound to one SKU; on success it tells Unity which SKU was bought and logs the
	 * matching product index. The callbacks read unityBillingObjectName only when they fire, after
	 * all fields are initialised.
	 */
	private Store store = new Store(base64EncodedPublicKey, new Goods(SKU_ID[0]) {		

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[0]);
			flurryEvent_onPurcaseSuccess(0);
		}
		
	}, new Goods(SKU_ID[1]) {		

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[1]);
			flurryEvent_onPurcaseSuccess(1);
		}
		
	}, new Goods(SKU_ID[2]) {		

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[2]);
			flurryEvent_onPurcaseSuccess(2);
		}
		
	}, new Goods(SKU_ID[3]) {		

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[3]);
			flurryEvent_onPurcaseSuccess(3);
		}
		
	}, new Goods(SKU_ID[4]) {		

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[4]);
			flurryEvent_onPurcaseSuccess(4);
		}
		
	}, new Goods(SKU_ID[5]) {

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[5]);
			flurryEvent_onPurcaseSuccess(5);
		}
		
	});
	
	/**
	 * Declared after store so the field initialiser reads an already-built Store; callBilling
	 * posts codes to this handler.
	 */
	public final Handler billHandler = store.getBillingHandler();
	
    private final int HANDLER_RATING = 0;
    private final int HANDLER_FEATURE_VIEW_SHOW = 1;
	private final int HANDLER_FEATRUE_VIEW_HIDE = 2;
	private final int HANDLER_FEATURE_SCREEN_DISABLE = 3;
	private final int HANDLER_FAKE_LOADING_HIDE = 5;
	private final int HANDLER_MOREGAMES = 6;
	private final int HANDLER_SETADFREE = 7;
	private final int HANDLER_QUITGAME = 8;	
	private final int HANDLER_SAVEGOLDAMOUNTS = 9;	
	private final int HANDLER_SAVE_DAILY_BONUS = 10;
	private final int HANDLER_SAVE_TIME_LIMITED_OFFER = 11;
	private final int IAP_DISPOSE = 17;
	private final int IAP_CREATE_BILLING = 18;
	private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 20;
	private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 21;
	private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 22;
	
    /**
     * Created during activity construction, so it binds to the main thread's looper and every
     * posted code runs there.
     */
    private MyHandler myHandler = new MyHandler();

    private String unityBillingObjectName = "Platform";
    private String unityPurcaseSuccessFunName = "onPurcaseSuccess";
    

	@Override
	public void onCreate(Bundle icicle) {
		// Push setup and listener registration run before super.onCreate, so the activity is
		// already in ListenerManager when Unity starts.
		setView();
		registNotification();
		SdkStarter.start(this);
		Log.i("zombie", "onCreate java");
		super.onCreate(icicle);
		Platform.onCreate(this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The loading layout is added on top of the content set by super.onCreate, so it covers
		// the game until _internalHideFakeloading hides it.
		mainLayout = getLayoutInflater().inflate(R.layout.loading, null);
		this.addContentView(mainLayout, params);
		
		fakeLoading = (RelativeLayout) findViewById(R.id.fake_loading);
		
		startTime = System.currentTimeMillis();
		mSph = new SharedPreferencesHelper(this, "Zombie");
		// Any stored value other than "1", including the "0" default on first run, leaves the
		// player with ads.
		mIsAdFree = "1".equals(mSph.getValue(ADFREE_NAME, "0"));
		if(!mIsAdFree){
		}
		goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME, 0);
		dailyBonusDay = mSph.getInt(DAILY_BONUS_DAY_NAME, 0);
		lastSeverTime = mSph.getLong(LAST_SEVER_TIME_NAME, 0);
		timeLimitedOfferStartTime = mSph.getLong(TIME_LIMITED_OFFER_START_TIME, 0);
		Log.i("zombie", "timeLimitedOfferStartTime oncreate:"+timeLimitedOfferStartTime);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        Platform.getServerTime();
        Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			
			public void onServerTimeRecived(long seconds) {
				//给currentSeverTime赋值
		        currentSeverTime = 1000*seconds;
			}
        });
        
        Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener(){
        	public void onFullSCreenClosed() {
        		Log.e("FullScreenCallBack", "FullScreen Closed!");
                UnityPlayer.UnitySendMessage(unityBillingObjectName, "onFullScreenSmallClosed", "");
        	}
        });
        TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
        // Tells the Unity side the Java setup has finished, using the same object name the
        // purchase callbacks use.
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "onAndroidCreate", "1");
	}
	public void setView(){

		PushManager.getInstance().initialize(this.getApplicationContext());
		 // Stored in a static field, so a later activity instance replaces the view held by an
		 // earlier one.
		 windowView = new WindowView(this);
	}
	
	
	   /**
	    * Builds a notification whose tap fires an Intent to ClickReceiver carrying the URL, task
	    * id and message id from the push payload.
	    */
	   public void showNotification(final String title,String content ,final String scrurl,
	            final String subtype,PushModel pushModel){
	        
	        NotificationManager manager = (NotificationManager) this
	                .getSystemService(Context.NOTIFICATION_SERVICE);
	        Notification.Builder builder = new Notification.Builder(this);
	        
	        //当点击消息时就触发这个Intent
	        Intent intent = new Intent(this,ClickReceiver.class);
	        intent.putExtra("url", scrurl);
	        intent.putExtra("getTaskid", pushModel.getTaskid());
	        intent.putExtra("getMessageid", pushModel.getMessageid());
	        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, so each new
	        // push overwrites the extras of the previous one.
	        PendingIntent pendingIntent = PendingIntent.getActivity(
	                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	        builder.setContentIntent(pendingIntent)
	        .setSmallIcon(com.garnorio.lionbarsdk.R.drawable.lion_sdk_close_btn)
	        .setWhen(System.currentTimeMillis())
	        .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
	        .setContentTitle(title)
	        .setContentText(content);
	        
	        Notification notify = builder.getNotification();
	
	        
	        notify.defaults = Notification.DEFAULT_SOUND;//设置为默认的声音
	        
	        // The notification is posted unless both the checked package is installed and subtype
	        // is "box"; subtype is read only when the package exists. The feedback report is sent
	        // only when the notification is actually posted.
	        if(!Tools.checkApkExist(this, "com.m4399.gamecenter")||!subtype.equals("box")){
		        //通知展示反馈
		        PushManager.getInstance().sendFeedbackMessage(this, pushModel.getTaskid(), pushModel.getMessageid(), 90002);
		        // A fixed id of 110 means each new push replaces the one already shown instead of
		        // stacking.
		        manager.notify(110, notify);
	        }
	        
	    }
	   private void registNotification(){
 	    	// The contains check keeps a recreated or repeated call from adding the same activity
 	    	// twice; onDestroy removes it.
 	    	if (!ListenerManager.notificationListener.contains(this)) {
				ListenerManager.notificationListener.add(this);
			}
	    }
	    public static WindowView windowView ;
	   
		@Override
		public void onNotificationReceive(String title, String content, String scrurl, String subtype, PushModel pushModel) {
			showNotification( title,  content ,  scrurl,
	                 subtype,  pushModel);
		}
  

    private void _interanlDisableFeatureScreen(){
    	// Disables the full screen only while none is showing; with no Platform activity the
    	// message is dropped.
    	if(!Platform.isFullScreenShowing()){
    		if(Platform.getActivity() != null)
    			Platform.getHandler(this).sendEmptyMessage(1);
    	}
    }
	//跳转到谷歌商店
    private void _internalDirectToMarket(){
    	Intent intent = new Intent("android.intent.action.VIEW");
	    intent.setData(Uri.parse("market://details?id="+ this.getPackageName()));

    	// If no app can open the market URI, startActivity throws and the player sees a toast
    	// instead of a crash.
    	try{
    	    this.startActivity(intent);
    	}
    	catch(Exception e){
    		Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
    	}
    }
    
    //去掉fakeload界面
    private void _internalHideFakeloading(){
		Log.i("zombie", "hide fake loading");
    	fakeLoading.setVisibility(RelativeLayout.GONE);
    }

	//去掉免费金币界面
    private void _internalHideFeatureView(){
    	if(Platform.getActivity()!= null)
    		Platform.getHandler(this).sendEmptyMessage(6);
    }
		
	//隐藏下方小图显示
	private void _internalHideFullScreenSmall(){
		if(Platform.getActivity() != null)
			Platform.getHandler(this).sendEmptyMessage(16);
	}

	private void _internalMoreGames(){
    	if(Platform.getActivity() != null){
    		Platform.getHandler(this).sendEmptyMessage(2);
    	}
    }

	private void _internalQuitGame(){
		Log.i("zombie", "_internalQuitGame");
		
	}
   
    //保存每日奖励数值
	private void _internalSaveDailyBonus(){
		mSph.putLong(LAST_SEVER_TIME_NAME, lastSeverTime);
    	mSph.putInt(DAILY_BONUS_DAY_NAME, dailyBonusDay);
	}
    private void _internalSaveGoldAmounts(){
		mSph.putInt(GOLD_AMOUNTS_NAME, goldAmounts);
	}
	
	private void _internalSaveTimeLimitedOffer(){
		mSph.putLong(TIME_LIMITED_OFFER_START_TIME, timeLimitedOfferStartTime);
	}
    /**
     * Runs on MyHandler; after persisting the flag it queues a further hide message through
     * internalHideFeatureView, so the panel is hidden on a later pass of the same queue.
     */
    private void _internalSetAdFree(){
    	mIsAdFree = true;
    	mSph.putValue(ADFREE_NAME, TRUE_STRING);
    	internalHideFeatureView();
    }
    
	private void _internalShowFeatureView(){
		Log.i("zombie", "_internalShowFeatureView");
    	// featrueViewRect may have been cleared by internalHideFeatureView between the post and
    	// this call; then nothing is shown.
    	if(featrueViewRect == null || Platform.getActivity() == null)
    		return;
    	// The chosen Rect travels as the message object, so Platform receives the placement picked
    	// in internalShowFeatureView.
    	Message msg = Message.obtain(Platform.getHandler(this), 5, featrueViewRect);
    	Platform.getHandler(this).sendMessage(msg);
    }
    //重要：将下方图标显示出来
	private void _internalShowFullScreenSmall(){
		if(Platform.getActivity() !=null){
			// Same Platform path as the exit variant but with a false flag and a different message
			// code.
			Message msg = Platform.getHandler(this).obtainMessage(9, false);
			Platform.getHandler(this).sendMessage(msg);
		}
	}
	//将弹出式小图显示出来
	private void _internalShowFullScreenSmallExit(){
		if(Platform.getActivity()!=null){
	    	Message msg = Platform.getHandler(this).obtainMessage(17, true);
			Platform.getHandler(this).sendMessage(msg);
		}
	}
	/*BILLING*/
	//销毁bill
	private void disposeIAP() {
		Log.i("zombie", "dispose");
		this.store.onDestroy();
	}
	//flurry count
	private void flurryEvent_onBuyCar(int carNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Car", "car" + carNum);
		FlurryAgent.logEvent("Buy", params);
	}

	private void flurryEvent_onBuyGun(int gunNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Gun", "gun" + gunNum);
		FlurryAgent.logEvent("Buy", params);
	}

	private void flurryEvent_onBuyRocket(int rockNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Rocket", "rocket" + rockNum);
		FlurryAgent.logEvent("Buy", params);
	}

	private void flurryEvent_onDailyBonus(int day) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Day", "day" + day);
		FlurryAgent.logEvent("DailyBonus", params);
	}

	/**
	 * Logs both a mode-agnostic key and a gunner-specific key in one "Mission" event, so entries
	 * can be counted overall and per mode.
	 */
	private void flurryEvent_onEnterGunner(int missionNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("MissionEnter", "mission" + missionNum);
		params.put("MissionGunnerEnter", "mission" + missionNum);
		FlurryAgent.logEvent("Mission", params);
	}
	
	private void flurryEvent_onEnterGunnerEndless() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("EndlessModeEnter", "gunner");
		FlurryAgent.logEvent("Mission", params);
	}

	private void flurryEvent_onEnterHighway(int missionNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("MissionEnter", "mission" + missionNum);
		params.put("MissionHighwayEnter", "mission" + missionNum);
		FlurryAgent.logEvent("Mission", params);
	}
	
	private void flurryEvent_onEnterHighwayEndless() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("EndlessModeEnter", "highway");
		FlurryAgent.logEvent("Mission", params);
	}

	private void flurryEvent_onExitGunner(int missionNum, int isPass) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("MissionExit", "mission" + missionNum);
		params.put("MissionGunnerExit", "mission" + missionNum);
		// isPass 0 means fail and any other value pass; e.g. (3, 1) logs MissionExit,
		// MissionGunnerExit and MissionGunnerPass all as "mission3".
		if (isPass == 0) {
			params.put("MissionGunnerFail", "mission" + missionNum);
		}else{
			params.put("MissionGunnerPass", "mission" + missionNum);
		}
		FlurryAgent.logEvent("Mission", params);
	}

	private void flurryEvent_onExitHighway(int missionNum, int isPass) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("MissionExit", "mission" + missionNum);
		params.put("MissionHighwayExit", "mission" + missionNum);
		if (isPass == 0) {
			params.put("MissionHighwayFail", "mission" + missionNum);
		}else{
			params.put("MissionHighwayPass", "mission" + missionNum);
		}
		FlurryAgent.logEvent("Mission", params);
	}
	
	private void flurryEvent_onPurcaseSuccess(int productIndex) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Product", "product" + productIndex);
		FlurryAgent.logEvent("Buy", params);
	}
	
	private void flurryEvent_onUnlockMission(int missionNum, int deviceType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("UnlockMission", "mission" + missionNum);
		// The key embeds deviceType, e.g. deviceType 2 gives "UnlockMission_deviceType_2", so each
		// device type is its own parameter.
		params.put("UnlockMission_deviceType_" + deviceType, "mission" + missionNum);
		FlurryAgent.logEvent("Mission", params);
	}
	//每日奖励
	private int getIntervalDay(long startTime, long endTime) {
		// Compares whole UTC day numbers, not 24-hour spans: 129600000 ms (day 1) to 190080000 ms
		// (day 2) gives 1 though only about 17 hours passed.
		return (int) (endTime / 86400000 -  startTime / 86400000);
	}
	/**
	 * Returns true when a new bonus day should be shown. With no server time yet, or the same time
	 * as last check, nothing changes. Same day only records the time; the next day extends the
	 * streak; a gap of two or more days, a first run (last time 0) or a negative gap restarts the
	 * streak at day 1. Every branch that runs queues a save of both values.
	 */
	private boolean internalCanShowBonus(){
		boolean isShown = false;
		if(currentSeverTime!=0&&(lastSeverTime != currentSeverTime)){

			int intervalDay = getIntervalDay(lastSeverTime,currentSeverTime);
			// Updated before branching so a repeated call with the same server time returns false
			// instead of granting twice.
			lastSeverTime = currentSeverTime;
			if(intervalDay==0){
				myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
			}else if(intervalDay==1){
				dailyBonusDay = dailyBonusDay +1;
				myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
				isShown = true;	
			}else{
				dailyBonusDay =  1;
				myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
				isShown = true;
			}
			
		}
		return isShown;
	}
	//跳转到谷歌商店
	private void internalDirectToMarket(){
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}
	//禁用全屏广告
	private void internalDisableFeatureScreen() {
		myHandler.sendEmptyMessage(HANDLER_FEATURE_SCREEN_DISABLE);
	}
	private boolean internalGetAdFree(){
		return mIsAdFree;
	}
	//返回每日奖励天数
	private int internalGetDailyBonusDay(){
		return dailyBonusDay;
	}
    //返回金币总数
	private int internalGetGoldAmounts(){
		return goldAmounts;
	}
	//返回总共玩了多长时间
    private float internalGetLeftTime(){
    	// Millis since onCreate, returned as a float.
    	return System.currentTimeMillis() - startTime;
    }
	//返回限时促销剩余时间（秒）
	private int internalGetRemainLimitedTime(){
		Log.i("zombie", "timeLimitedOfferStartTime:"+timeLimitedOfferStartTime/1000);
		Log.i("zombie", "current time:"+System.currentTimeMillis()/1000);
		// Seconds left in the 86400-second window, e.g. an offer started 3600 s ago gives 82800;
		// the value goes negative once the window has passed.
		return LIMITED_TIME - (int) ((System.currentTimeMillis() - timeLimitedOfferStartTime)/1000);
	}
	//去掉fakeload界面
    private void internalHideFakeLoading() { 
    	myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }    
    
	//去掉免费金币界面
	private void internalHideFeatureView(){
		// Clearing the rect lets a later internalShowFeatureView for the same position pass its
		// duplicate check and post again.
		featrueViewRect = null;//为了internalShowFeatureView再次进入
		myHandler.sendEmptyMessage(HANDLER_FEATRUE_VIEW_HIDE);
	}
	
	//隐藏下方小图显示
	private void internalHideFullScreenSmall(){
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
	}
	//判断下方小图是否准备好显示
	private boolean internalIsFulScreenSmallReady(){
		Log.i("zombie","Platform.isFullScreenSmallIsReady()"+Platform.isFullScreenSmallIsReady());
		return Platform.isFullScreenSmallIsReady();
	}
	//判断下方小图是否正在显示
	private boolean internalIsFullScreenSmallShowing(){
		Log.i("zombie","Platform.isFullScreenSmallShowing:"+Platform.isFullScreenSmallShowing());
		return Platform.isFullScreenSmallShowing();
	}
	private void internalMoreGames(){
    	myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
    }

	private void internalQuitGame(){
		myHandler.sendEmptyMessage(HANDLER_QUITGAME);
	}
    private void internalSaveGoldAmounts(int num){
    	// The field changes at once so internalGetGoldAmounts returns the new value before the
    	// queued write reaches preferences.
    	goldAmounts = num;
		myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
	}
	//type为1时开始时间提前一天
	private void internalSaveTimeLimitedOffer(int type){
		timeLimitedOfferStartTime = System.currentTimeMillis();
		if(type==1){
			// Backdating by exactly 24 hours makes internalGetRemainLimitedTime return 0 at that
			// moment and negative after, so the offer starts out expired.
			timeLimitedOfferStartTime = timeLimitedOfferStartTime - 24*60*60*1000;
		}
		myHandler.sendEmptyMessage(HANDLER_SAVE_TIME_LIMITED_OFFER);
		Log.i("zombie", "save LTO:"+timeLimitedOfferStartTime);
	}
    private void internalSetAdFreeTrue() {
    	myHandler.sendEmptyMessage(HANDLER_SETADFREE);
    }

	//显示免费金币界面，相同位置已显示则不重复发送
	private void internalShowFeatureView(int position){
		// Positions map 1 to left, 2 to right, 3 to middle-long and any other value to middle. The
		// checks compare references to the shared Rect constants, so asking again for the current
		// position posts nothing.
		if(mIsAdFree)
			return;
		if(position == 1){
			if(featrueViewRect == FEATRURE_VIEW_RECT_LEFT)
				return;
			featrueViewRect = FEATRURE_VIEW_RECT_LEFT;
		}else if(position == 2){
			if(featrueViewRect == FEATRURE_VIEW_RECT_RIGHT)
				return;
			featrueViewRect = FEATRURE_VIEW_RECT_RIGHT;
		}else if(position == 3){
			if(featrueViewRect == FEATRURE_VIEW_RECT_MIDDLE_LONG)
				return;
			featrueViewRect = FEATRURE_VIEW_RECT_MIDDLE_LONG;
		}else{
			if(featrueViewRect == FEATRURE_VIEW_RECT_MIDDLE)
				return;
			featrueViewRect = FEATRURE_VIEW_RECT_MIDDLE;
		}
		myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
	}

	//将弹出式小图显示出来
	private void internalShowFullScreenExitSmall(){
		if(!mIsAdFree){
			myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
		}
	}

	//将下方图标显示出来
	private void internalShowFullScreenSmall(){
		if(!mIsAdFree){
			myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
		}
	}
		
	/**
	 * Set by internalShowFeatureView and cleared by internalHideFeatureView; read on the handler
	 * thread by _internalShowFeatureView.
	 */
	private Rect featrueViewRect;
	
	public void callBilling(int billOption){
		Log.i("zombie", "callBilling");
		// billOption is passed through as the message code; Store's handler decides what each code
		// does.
		billHandler.sendEmptyMessage(billOption);
	}

	public void creatBilling() {
		Log.i("zombie", "billing create:");
		store.onCreate(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store gets first claim on the result; only results it does not handle reach the
		// Unity activity.
		if (!this.store.onActivityResult(requestCode, resultCode, data)){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();
		// Pairs with registNotification so a destroyed activity is no longer offered push
		// callbacks.
		ListenerManager.notificationListener.remove(this);
	}	
    
	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        Platform.onResume();
        // A RuntimeException from SponsorPay start is logged and swallowed so resume continues.
        try
        {
            SponsorPay.start("YOUR_SPONSORPAY_APP_ID",//aid
                                                        null, //uid            
                                                        null, //security token  
                                                        this);
        }
        catch( RuntimeException e )
        {
            Log.d( getClass().getSimpleName(), e.getLocalizedMessage() );
        }
    }
	
	@Override
    protected void onStart(){
    	super.onStart();
    	// Flurry sessions open here and close in onStop, bracketing each visible period.
    	FlurryAgent.onStartSession(this, FLURRY_ID);
    	Log.i("zombie", "onStart java");
    }
    
    @Override
    protected void onStop(){
    	super.onStop();
    	FlurryAgent.onEndSession(this);
		Platform.onStop();
		Log.i("zombie", "onStop java");
    }

	//判断是不是连接成功
	private boolean isUnityAndroidConnectSuccess(){                                                                                              
		return true;
	}
	
	private class MyHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			// Codes map one-to-one to the _internal* methods and the billing create/dispose calls;
			// unknown codes are ignored.
			switch(msg.what){
			case HANDLER_RATING:
				_internalDirectToMarket();
				break;
			case HANDLER_FEATURE_VIEW_SHOW:
				_internalShowFeatureView();
				break;
			case HANDLER_FEATRUE_VIEW_HIDE:
				_internalHideFeatureView();
				break;
			case HANDLER_FEATURE_SCREEN_DISABLE:
				_interanlDisableFeatureScreen();
				break;
			case HANDLER_FAKE_LOADING_HIDE:
				_internalHideFakeloading();
				break;
			case HANDLER_MOREGAMES:
				_internalMoreGames();
				break;
			case HANDLER_SETADFREE:
				_internalSetAdFree();
				break;
			case HANDLER_QUITGAME:
				_internalQuitGame();
				break;
			case HANDLER_SAVEGOLDAMOUNTS:
				_internalSaveGoldAmounts();
				break;
			case HANDLER_SAVE_DAILY_BONUS:
				_internalSaveDailyBonus();
				break;
			case HANDLER_SAVE_TIME_LIMITED_OFFER:
				_internalSaveTimeLimitedOffer();
				break;
			case  IAP_DISPOSE:
				disposeIAP();
				break;
			case  IAP_CREATE_BILLING:
				creatBilling();
				break;
			case HANDLER_FULL_SCREEN_SMALL_SHOW:
				_internalShowFullScreenSmall();
				break;
			case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
				_internalShowFullScreenSmallExit();
				break;
			case HANDLER_FULL_SCREEN_SMALL_HIDE:
				_internalHideFullScreenSmall();
				break;
				default:
					break;
			}
			
		}
	}


}
