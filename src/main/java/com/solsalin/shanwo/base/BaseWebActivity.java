/*
 * Hosts one web page in a WebView and connects it to native features: the start URL comes from the
 * PARAM_URL extra, link taps are routed by shouldOverrideUrlLoading, and the page calls into
 * AndroidtoJs under the name AppHost. Results go back to the page as javascript: URLs that call
 * global functions such as LocationNotifyFromApp, OauthDataNotifyFromApp and
 * VideoUploadedNotifyFromApp. The isFinished flag decides whether an in-domain link loads in place
 * or opens a new activity. The cached locationJs and clientIdJs are replayed after every page
 * load. A video upload runs in two steps: videoUpload stores the host, token and ids in fields,
 * and onResponse reuses them to send the video once the thumbnail upload has succeeded.
 */
package com.solsalin.shanwo.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.exceptions.ChooserException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.MainActivity02;
import com.solsalin.shanwo.bean.HttpResult;
import com.solsalin.shanwo.ui.dialog.SingleChoiceDialog;
import com.solsalin.shanwo.ui.view.refresh.CoolSwipeRefreshLayout;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.NetUtil;
import com.solsalin.shanwo.utils.Utils;
import com.solsalin.shanwo.video.CamearVideoActivity;
import com.solsalin.shanwo.video.PLVideoViewActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来定制WEB View的，WEB View初始话，基本设置，都是在这里完成的。<br/>
 * 使用时，子类通过<code>getWebView()</code>方法获取WebView。
 */
public class BaseWebActivity extends BaseActivity
{
	/**
	 * Intent extra holding the first URL; initData reads it and passes it to loadUrl, which
	 * dereferences it, so the extra must be set.
	 */
	public static final String	PARAM_URL			= "url";
	public static final String	PARAM_TITLE			= "need_title";

	private WebView				wv;
	/**
	 * Callback stored by the openFileChooser overloads; uploadImage answers it once and then
	 * clears it.
	 */
	private ValueCallback<Uri>	 uploadMessage;

	@SuppressLint ("NewApi")
	private ValueCallback<Uri[]>
														uploadMessages;
	/**
	 * Request code used by chooseFile; onActivityResult hands the returned data Uri, or null, to
	 * uploadImage.
	 */
	private static final int		FILECHOOSER_RESULTCODE	= 10010;
	/**
	 * Last client-id call built by MyReceiver; onPageFinished runs it again so that each newly
	 * loaded page also receives it.
	 */
	public String							clientIdJs;
	/**
	 * Last location call built by the location listener; it is replayed in onPageFinished in the
	 * same way as clientIdJs.
	 */
	public String							locationJs;

	/**
	 * 刷新界面的返回码
	 */
	private static final int		REFRESH									= 204;
	/**
	 * Request code for child BaseWebActivity pages; a child that finishes with result REFRESH
	 * makes this page reload.
	 */
	private static final int		START_NEW								= 205;
	private MyReceiver					receiver;
	public CoolSwipeRefreshLayout	swp;

	/**
	 * token, userId, clientId and url are filled by videoUpload from the page's JSON; onResponse
	 * reads them to build the second upload, so videoUpload must run first.
	 */
	private String							token;
	private String							userId;
	private String							clientId;
	private String							url;
	/**
	 * Request codes for the video flow: recording leads to a preview, and a picked video goes
	 * straight to validation in selectVideoResult.
	 */
	private static final int		REQUEST_CAMEAR_VIDEO		= 201;
	private static final int		REQUEST_SEE_VIDEO				= 202;
	private static final int		REQUEST_SELECT_VIDEO		= 203;

	private SingleChoiceDialog	videoChooseDialog;
	/**
	 * 支付宝支付成功
	 */
	public static final int			MESSAGE_ALIPAY_SUCCESS	= 0x00000001;
	public static final int			SET_MESSAGE_ID					= 0;
	/**
	 * Request identifiers passed to postFile and matched in onResponse to chain the thumbnail
	 * upload and the video upload.
	 */
	public static final int			VIDEO_UPLOAD						= 0X42;
	public static final int			VIDEO_PHOTO_UPLOAD			= 0X43;

	/**
	 * 微信支付结果广播
	 */
	public static final String	ACTION_WECHAT_PAY_RESULT	= "action_wechat_pay_result";

	private IWXAPI							api;
	private ProgressBar					progressBar;
	private LinearLayout				llNoNet;
	private TextView						tvRetry;

	/**
	 * Stays false until the first onPageFinished and is never reset, so redirects during the first
	 * load stay in this activity and later in-domain links open new screens.
	 */
	private boolean						isFinished							= false;

	private LocationManager			locationManager;

	private LocationListener		locationListener;

	private Map<String, String>	cookieMap								= new HashMap<String, String>();
	/**
	 * 获取WebView
	 * 
	 * @return WebView
	 */
	public WebView getWebView()
	{
		return wv;
	}

	/**
	 * Page URL to open after a WeChat payment succeeds; an empty value means no payment is
	 * pending.
	 */
	private String wechatUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The views must be found before initData runs, because initData uses swp and wv right
		// away.
		setContentView(R.layout.activity_base_web);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		progressBar = findViewById(R.id.progressbar);
		llNoNet = findViewById(R.id.ll_no_network);
		tvRetry = findViewById(R.id.tv_retry);
		wv = findViewById(R.id.wv);

		initData();
		locate();
		receiver = new MyReceiver();
		// One receiver is registered for two actions, so the single unregisterReceiver call in
		// onDestroy removes both.
		registerReceiver(receiver, new IntentFilter(ACTION_WECHAT_PAY_RESULT));
		registerReceiver(receiver, new IntentFilter("user_get_client_id"));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// locationManager and locationListener are set by locate() in onCreate; removing the
		// updates stops the listener from calling into a destroyed WebView.
		locationManager.removeUpdates(locationListener);
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private void initSetting(WebView wv)
	{
		WebSettings settings = wv.getSettings();

		settings.setJavaScriptEnabled(true);// 支持js
		settings.setAllowContentAccess(true);// 支持content
		settings.setAppCacheEnabled(true);// 使用缓存
		settings.setSavePassword(false);// 不使用表单密码
		settings.setSaveFormData(false);// 不保存表单数据
		settings.setUseWideViewPort(true);// 支持wap
		settings.setLoadWithOverviewMode(true);// 最大比例画面

		settings.setDatabaseEnabled(true);// 打开数据库支持
		// The app-private "database" directory is reused below as the geolocation database path.
		String path = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath(); // 设置数据库缓存路径

		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(path); // 设置定位的数据库路径

		settings.setDomStorageEnabled(true);
		// Only methods of AndroidtoJs marked @JavascriptInterface can be called from page script
		// as window.AppHost.
		wv.addJavascriptInterface(new AndroidtoJs(), "AppHost");
	}

	/**
	 * initSwipeRefreshLayout：初始化下拉刷新控件
	 */
	public void initSwipeRefreshLayout()
	{
		swp = findViewById(R.id.swp);
		swp.setColorSchemeColors(getResources().getColor(R.color.primary));
		swp.setRefreshStyle(4);
		swp.setOnRefreshListener(new CoolSwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// 下拉刷新，重新加载URL
				wv.reload();
			}
		});
		// Pull-to-refresh starts disabled, so onRefresh can only reload the page after something
		// enables the layout.
		swp.setEnabled(false);// 初始化时必须不能滚动刷新
	}

	@Override
	public void initData()
	{
		initSwipeRefreshLayout();
		initSetting(wv);

		cookieMap.put("tdcore_cookie_client_type", "4");
		WebViewClient webViewClient = new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if(url.startsWith("tel:")) {
					Utils.callPhone(url.substring(4));
				}else if (url.startsWith("sms:")) {
					Utils.sendSms(url.substring(4));
				} else if (url.startsWith("alipay")) {
					startAlipayActivity(url);
				} else if(url.startsWith(Constant.DOMAIN)){
					// On the first load isFinished is still false, so in-domain redirects load
					// here. After that, an in-domain link opens MainActivity02 when isHome(url) is
					// true and otherwise a new BaseWebActivity whose result is checked under
					// START_NEW.
					if(isFinished) {//如果页面已经加载完毕，则开启新页面
						if (isHome(url)) {
							startActivity(new Intent(getContext(), MainActivity02.class));
						} else {
							Intent intent = new Intent(getContext(), BaseWebActivity.class);
							intent.putExtra(BaseWebActivity.PARAM_URL,url);
							startActivityForResult(intent,START_NEW);
						}
					}else{//如果页面未加载完毕，则新url在当前页面加载
						loadUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				isFinished = true;
				// The cached calls run after each load because the script functions only exist
				// once the new page has finished loading.
				if (!TextUtils.isEmpty(locationJs)) {
					wv.loadUrl(locationJs);
				}

				if (!TextUtils.isEmpty(clientIdJs)) {
					wv.loadUrl(clientIdJs);
				}
				// Ends both loading indicators: the swipe spinner and the dialog shown in
				// onPageStarted.
				swp.setRefreshing(false);
				dismissDialog();

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				// The progress dialog appears only when the load was not started by a
				// pull-to-refresh, which already shows its own spinner.
				if (!swp.mRefreshing)
					showProgressDialog();
			}
		};

		WebChromeClient webChromeClient = new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);
				setMyTitle(title);
			}
			
			// These overloads are not part of the public WebChromeClient API, so they carry no
			// @Override. Each one stores the single-Uri callback and opens the same image dialog.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				uploadMessage = uploadMsg;
				chooseImage();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				uploadMessage = uploadMsg;
				chooseImage();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType,String capture) {
				uploadMessage = uploadMsg;
				chooseImage();
			}

			@SuppressWarnings("all")
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				uploadMessages = filePathCallback;
				chooseImage();
				// Returning true means the app will answer the callback itself; every path in
				// chooseImage ends in uploadImage, even when the user cancels.
				return true;
			}

		};

		wv.setWebViewClient(webViewClient);
		wv.setWebChromeClient(webChromeClient);

		Intent intent = getIntent();
		String url = intent.getStringExtra(PARAM_URL);
		loadUrl(url);
	}

	private void chooseFile() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Activity results are forwarded to UMShareAPI so that social logins started from
		// AndroidtoJs can complete and reach umAuthListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// These codes are the chooserType values that chooseImage gives to ImageChooserManager. On
		// RESULT_OK the manager processes the data and calls onImageChosen; otherwise null is sent
		// so the page's file input is released.
		case 291:// 相册选择图片
		case 294:// 相机拍照
			if (resultCode == RESULT_OK) {
				imageChooserManager.submit(requestCode, intent);
			} else {
				uploadImage(null);
			}
			break;
		case FILECHOOSER_RESULTCODE:
			// A cancelled picker returns a null intent, which becomes a null result.
			Uri result = intent == null ? null: intent.getData();
			uploadImage(result);
			break;
		case START_NEW:
			// REFRESH comes back as a result code from a child that called gobackRefresh, not as a
			// request code.
			if(resultCode == REFRESH) {
				wv.reload();
			}
			break;

		}
		// The video cases run only on RESULT_OK. A recording goes to a preview under
		// REQUEST_SEE_VIDEO, and a confirmed preview is turned into a thumbnail by videoResult.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case REQUEST_CAMEAR_VIDEO:// 视频录制

				// Stored in the field because both the preview return and the later video upload
				// read it.
				videoPath = intent.getStringExtra("videoPath");

				Intent playIntent = new Intent(BaseWebActivity.this, PLVideoViewActivity.class);
				playIntent.putExtra("playUrl", videoPath);
				startActivityForResult(playIntent,REQUEST_SEE_VIDEO);
				break;

			case REQUEST_SEE_VIDEO:

				if(!TextUtils.isEmpty(videoPath)) { videoResult(videoPath);}
				break;

			case REQUEST_SELECT_VIDEO:// 相册选择

				selectVideoResult(intent);

				break;

			default:
				break;
			}
		}

	}

	/**
	 * Answers whichever callbacks are pending; null tells the page nothing was chosen. Each
	 * callback is cleared after use, so a second call sends nothing.
	 */
	private void uploadImage(Uri uri) {
		if (uploadMessages != null) {
			uploadMessages.onReceiveValue(uri == null ? null : new Uri[]{uri});
			uploadMessages = null;
		}
		if(uploadMessage!= null){
			uploadMessage.onReceiveValue(uri);
			uploadMessage = null;
		}
	}

	@Override
	public void onImageChosen(final ChosenImage chosenImage) {
		// The WebView callback is answered from a task posted to the UI thread.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				String imagePath = ImageUtils.getUploadFile(chosenImage).getAbsolutePath();
				uploadImage(Uri.fromFile(new File(imagePath)));
			}
		});

	}

	private ImageChooserManager imageChooserManager;

	/**
	 * The dialog is built once and reused. Position 0 is the album and any other position is the
	 * camera. A new ImageChooserManager is created for each pick so that its type matches the
	 * choice, and a ChooserException still releases the page's callback.
	 */
	private void chooseImage() {
		if(imageChooseDialog == null){
			imageChooseDialog = new SingleChoiceDialog(this);
			imageChooseDialog.setItems(new String[]{"从相册中选择", "打开相机"});
			imageChooseDialog.setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
				@Override
				public void onItemClick(int position, String value) {

					imageChooserManager = null;
					int chooserType;
					if (position == 0) {
						chooserType = 291;
					} else {
						chooserType = 294;
					}

					imageChooserManager = new ImageChooserManager(BaseWebActivity.this, chooserType);
					imageChooserManager.setImageChooserListener(BaseWebActivity.this);
					try {
						imageChooserManager.choose();
					}  catch (ChooserException e) {
						e.printStackTrace();
						uploadImage(null);
					}
				}
			});

			imageChooseDialog.setOnCancelClickListener(new SingleChoiceDialog.OnCancelClickListener() {

				@Override
				public void onCancelClick() {
					// Both the cancel button and a dismissal must answer the pending callback, or
					// the page's file input stays waiting.
					uploadImage(null);
				}
			});
			imageChooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					uploadImage(null);
				}
			});
		}
		imageChooseDialog.show();
	}

	private SingleChoiceDialog	imageChooseDialog;

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.tv_retry:
			// The retry button carries the URL that loadUrl stored in its tag when there was no
			// network.
			loadUrl((String) v.getTag());
			break;
		case R.id.imb_back:
			finish();
			break;
		}
	}

	private void loadUrl(String url)
	{
		// 检测网络，如果无连接，显示网络不可用视图
		if (NetUtil.getNetWorkState(getContext()) == -1) {
			llNoNet.setVisibility(View.VISIBLE);
			tvRetry.setTag(url);
		} else {
			llNoNet.setVisibility(View.GONE);
			// Any URL starting with "tel" is dialled with ACTION_CALL instead of being loaded.
			if (url.startsWith("tel")) {// 拨号
				Intent intent = new Intent(Intent.ACTION_CALL);
				Uri data = Uri.parse(url);
				intent.setData(data);
				startActivity(intent);
			} else {
				if(url.startsWith(Constant.DOMAIN)) {
					CookieManager cookieManager = CookieManager.getInstance();
					// The client-type cookie is set for in-domain URLs before the request, so the
					// page load carries it.
					cookieManager.setCookie(url,"tdcore_cookie_client_type=4");
				}
				// The exact index URL closes this screen and brings up MainActivity02 with
				// CLEAR_TOP. The instanceof check lets MainActivity02 itself load the index in
				// place.
				if(url.equals(Constant.INDEX) && !(this instanceof MainActivity02)){
					startActivity(new Intent(this,MainActivity02.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				} else {
					wv.loadUrl(url);
				}
			}
		}
	}

	/**
	 * 在webview的跳转中处理外部程序的跳转
	 */
	private void startAlipayActivity(String url)
	{
		Intent intent;
		try {
			// URI_INTENT_SCHEME parses intent-style URLs. Adding BROWSABLE and clearing the
			// component means only activities that accept browsable intents can handle it. A parse
			// error or a missing handler is printed and ignored.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 生命周期：按返回键时触发此方法
	 */
	@Override
	public void onBackPressed()
	{
		// The activity finishes whatever the page's AndroidPhysicalKeyGoback does.
		finish();
		wv.loadUrl("javascript:AndroidPhysicalKeyGoback()");// 按物理键返回;
	}

	class MyReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// err_code defaults to 0 when the extra is absent. wechatUrl is cleared after loading,
			// so one payment result opens the page once.
			if (action.equals(ACTION_WECHAT_PAY_RESULT)) {
				int err_code = intent.getIntExtra("err_code", 0);
				if (err_code == 0 && !TextUtils.isEmpty(wechatUrl)) {
					loadUrl(wechatUrl);
					wechatUrl = "";
				}

			} else if(action.equals("user_get_client_id")) {
				String clientIdStr = intent.getStringExtra("client_id");
				// String.valueOf turns a missing id into "null", and JSONObject.quote makes an
				// escaped double-quoted literal. For example, id abc gives
				// javascript:PlushClientIdNotifyFromApp("abc").
				clientIdJs = "javascript:PlushClientIdNotifyFromApp(" + JSONObject.quote(String.valueOf(clientIdStr)) + ")";
				wv.loadUrl(clientIdJs);
			}

		}
	}

	private void locate()
	{
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// 定位成功的监听器
		locationListener = new LocationListener()
		{

			@Override
			public void onLocationChanged(Location location)
			{
				if (location != null) {
					double longitude = location.getLongitude();// 经度
					double latitude = location.getLatitude();// 纬度
					// Longitude comes first and latitude second, each as a single-quoted string,
					// for example ('116.4','39.9').
					locationJs = "javascript:LocationNotifyFromApp('" + longitude + "','" + latitude + "')";
					wv.loadUrl(locationJs);
				}
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras)
			{
				Log.i("TAG", "onStatusChanged");
				Log.i("TAG", provider);
			}

			@Override
			public void onProviderEnabled(String provider)
			{
				Log.i("TAG", "onProviderEnabled");
				Log.i("TAG", provider);
			}

			@Override
			public void onProviderDisabled(String provider)
			{
				Log.i("TAG", "onProviderDisabled");
				Log.i("TAG", provider);
			}
		};
		String locationProvider = null;
		List<String> providers = locationManager.getAllProviders();
		// The network provider is preferred over GPS; if neither exists, no updates are requested.
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			locationProvider = LocationManager.NETWORK_PROVIDER;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
			locationProvider = LocationManager.GPS_PROVIDER;
		}
		if (!TextUtils.isEmpty(locationProvider)) {
			// minTime 0 and minDistance 1000 metres, so a new fix is reported only after the
			// device has moved at least 1000 metres.
			locationManager.requestLocationUpdates(locationProvider, 0L, 1000.0F, this.locationListener);
		}

	}
	/**
	 * H5通过js调用到本地的方法
	 */
	public class AndroidtoJs
	{
		@JavascriptInterface
		public void NotifyAppDownScollClose()
		{
			// 关闭下拉刷新功能
			swp.refreshable = false;
		}

		@JavascriptInterface
		public void NotifyAppDownScollOpen()
		{
			// 打开下拉刷新功能
			swp.refreshable = true;
		}

		@JavascriptInterface
		public void goback()
		{
			finish();
		}
		@JavascriptInterface
		public void gobackRefresh() {
			// The parent started this activity under START_NEW, and REFRESH makes the parent
			// reload its page.
			setResult(REFRESH);
			finish();
		}

		@JavascriptInterface
		public void callWechatLogin()
		{
			UMShareAPI api = UMShareAPI.get(BaseWebActivity.this);
			// The login result goes to umAuthListener, which sends the profile data to the page.
			api.getPlatformInfo(BaseWebActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
		}

		@JavascriptInterface
		public void callQQLogin()
		{
			UMShareAPI api = UMShareAPI.get(BaseWebActivity.this);
			api.getPlatformInfo(BaseWebActivity.this, SHARE_MEDIA.QQ, umAuthListener);
		}

		@JavascriptInterface
		public void callWeiboLogin()
		{
			UMShareAPI api = UMShareAPI.get(BaseWebActivity.this);
			api.getPlatformInfo(BaseWebActivity.this, SHARE_MEDIA.SINA, umAuthListener);
		}

		@JavascriptInterface
		public void callAliPayPay(String json)
		{
			Log.i("TAG", json);
		}

		@JavascriptInterface
		public void callAliPayPay(final String orderInfo, final String url)
		{

			// payV2 blocks until the payment ends, so it runs on a new thread. Only resultStatus
			// "9000" counts as success, and the return URL then goes through handler so that
			// loadUrl runs on the main thread.
			Runnable payRunnable = new Runnable()
			{

				@Override
				public void run()
				{
					PayTask alipay = new PayTask(BaseWebActivity.this);
					Map<String, String> result = alipay.payV2(orderInfo, true);
					String resultStatus = result.get("resultStatus");
					if (resultStatus.equals("9000")) {
						Message msg = Message.obtain();
						msg.what = MESSAGE_ALIPAY_SUCCESS;
						msg.obj = url;
						handler.sendMessage(msg);
					} else {
						Utils.showToast(result.get("memo"), Toast.LENGTH_SHORT);
					}
				}
			};

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}

		public void callWechatPay(String json)
		{
			Log.i("TAG", json);
		}

		@JavascriptInterface
		public void callWechatPay(String json, String url)
		{
			try {
				JSONObject result = new JSONObject(json);
				// A JSON body with a retcode key is treated as an error reply and ignored.
				if (result == null || result.has("retcode")) {
					return;
				}
				// The URL is saved before sendReq so that MyReceiver can load it when the success
				// broadcast arrives.
				wechatUrl = url;
				PayReq req = new PayReq();
				req.appId = result.getString("appid");
				req.partnerId = result.getString("partnerid");
				req.prepayId = result.getString("prepayid");
				req.nonceStr = result.getString("noncestr");
				req.timeStamp = result.getString("timestamp");
				req.packageValue = result.getString("package");
				req.sign = result.getString("sign");
				req.extData = "app data"; // optional
				api.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void videoRecord(String ss)
		{
			chooseVideo();
		}

		@JavascriptInterface
		public void videoPlayer(String json)
		{
			int playType = 0;
			String playUrl = "";
			try {
				JSONObject jo = new JSONObject(json);
				playType = jo.getInt("playType");
				playUrl = jo.getString("playUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only playType 2 plays the page's playUrl. Any other value, including the default 0
			// left by a parse failure, plays the local videoPath.
			if (playType == 2) {// 线上视频

				Intent intent = new Intent(BaseWebActivity.this, PLVideoViewActivity.class);
				intent.putExtra("playUrl", playUrl);
				startActivity(intent);

			} else {// 本地

				Intent intent = new Intent(BaseWebActivity.this, PLVideoViewActivity.class);
				intent.putExtra("playUrl", videoPath);
				startActivity(intent);

			}
		}

		@JavascriptInterface
		public void videoUpload(String json)
		{

			try {
				JSONObject jo = new JSONObject(json);

				// These values stay in fields because onResponse needs them again for the second,
				// video upload.
				url = jo.getString("apiHost");
				clientId = jo.getString("clientId");
				userId = jo.getString("userId");
				token = jo.getString("token");

				String uploadUrl = url + "/index.php/Api/File/uploadimg?access_token=" + token;
				// videoPhotoPath is set only by getVideoThumb, so the upload returns silently
				// until a video has been recorded or picked.
				if (videoPhotoPath == null) {
					return;
				}

				HashMap<String, String> params = new HashMap<>();
				params.put("client_id", clientId);
				params.put("user_id", userId);
				params.put("scene_id", "1");

				showProgressDialog("正在上传视频...",false);
				postFile(uploadUrl, new File(videoPhotoPath), "videophoto.png", params, VIDEO_PHOTO_UPLOAD);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Static and built lazily on the first login, so it is shared by all instances. It maps a
	 * platform to the code passed to the page.
	 */
	private static HashMap<SHARE_MEDIA, String>	mediaMap = null;
	private UMAuthListener											umAuthListener	= new UMAuthListener()
																															{
																																@Override
																																public void onStart(SHARE_MEDIA share_media)
																																{
																																}

																																@Override
																																public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map)
																																{
																																	// 平台代号
																																	if (mediaMap == null) {
																																		mediaMap = new HashMap<SHARE_MEDIA, String>();
																																		mediaMap.put(SHARE_MEDIA.WEIXIN, "wechat");
																																		mediaMap.put(SHARE_MEDIA.QQ, "qq");
																																		mediaMap.put(SHARE_MEDIA.SINA, "weibo");
																																	}
																																	try {
																																		JSONObject result = new JSONObject();
																																		Set<String> keys = map.keySet();
																																		Iterator<String> keyIterator = keys.iterator();
																																		String key;
																																		String value;
																																		while (keyIterator.hasNext()) {
																																			key = keyIterator.next();
																																			value = map.get(key);
																																			// For Sina, the keys "status" and "insecurity" are
																																			// left out of the JSON sent to the page.
																																			if (platform == SHARE_MEDIA.SINA && (key.equals("status") || key.equals("insecurity")))
																																				continue;
																																			result.put(key, value);
																																		}
																																		String platformCode = mediaMap.get(platform);
																																		// 转义反斜杠和单引号，避免破坏JS字符串
																																		String resultJson = result.toString().replace("\\", "\\\\").replace("'", "\\'");
																																		String js = "javascript:OauthDataNotifyFromApp('" + resultJson + "', '" + platformCode + "')";
																																		wv.loadUrl(js);
																																	} catch (Exception e) {
																																		e.printStackTrace();
																																	}
																																}

																																@Override
																																public void onError(SHARE_MEDIA share_media, int i, Throwable throwable)
																																{
																																	Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
																																}

																																@Override
																																public void onCancel(SHARE_MEDIA share_media, int i)
																																{
																																	Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
																																}
																															};
	
	private String videoPhotoPath;
	
	private String videoPath;

	/**
	 * Created with the thread that constructs the activity, so handleMessage runs on the main
	 * thread. That is why the Alipay thread posts here instead of calling loadUrl itself.
	 */
	private Handler					handler			= new Handler()
																			{
																				@Override
																				public void handleMessage(Message msg)
																				{
																					super.handleMessage(msg);
																					switch (msg.what) {
																					case MESSAGE_ALIPAY_SUCCESS:
																						String url = (String) msg.obj;
																						loadUrl(url);
																						break;
																					}
																				}

																			};

	/**
	 * Position 0 opens the system video picker and position 1 opens CamearVideoActivity.
	 * Cancelling does nothing, because no WebView callback is waiting in this flow.
	 */
	private void chooseVideo() {
		if(videoChooseDialog == null){
			videoChooseDialog = new SingleChoiceDialog(this);
			videoChooseDialog.setItems(new String[]{"相册选择", "拍摄"});

			videoChooseDialog.setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
				@Override
				public void onItemClick(int position, String value) {

					// 相册选择
					if ( position == 0) {

						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, REQUEST_SELECT_VIDEO);
					}
					// 拍摄
					if ( position == 1) {

						Intent intent = new Intent(BaseWebActivity.this, CamearVideoActivity.class);
						startActivityForResult(intent, REQUEST_CAMEAR_VIDEO);
					}
				}
			});

			videoChooseDialog.setOnCancelClickListener(new SingleChoiceDialog.OnCancelClickListener() {

				@Override
				public void onCancelClick() {
				}
			});
			videoChooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
				}
			});
		}
		videoChooseDialog.show();
	}

	/**
	 * 获取视频缩略图
	 * @param path 视频路径
	 * @return 缩略图路径；取不到画面或存不下时为 null
	 */
	public  String getVideoThumb(String path) {

		MediaMetadataRetriever media = new MediaMetadataRetriever();

		// getFrameAtTime with no arguments returns a frame chosen by the retriever, or null.
		media.setDataSource(path);
		Bitmap bitmap = media.getFrameAtTime();
		String savePath = "";

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// External storage is used when it is mounted and the app's files directory otherwise.
			// The fixed file name means each new thumbnail overwrites the previous one.
			savePath = "/sdcard/shanwo/pic/";
		} else {
			savePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/shanwo/pic/";
		}

		File filePic = null;

		try {
			// The retriever is released before the null check, so it is freed on both paths.
			media.release();
			if (bitmap == null) {
				return null;
			}
			filePic = new File(savePath + "videophoto.png");
			if (!filePic.exists()) {
				filePic.getParentFile().mkdirs();
				filePic.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(filePic);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Stored as a side effect; videoUpload checks this field before it uploads anything.
		videoPhotoPath =filePic.getAbsolutePath();
		return videoPhotoPath;

	}

	/**
	 * 相册选择视频返回
	 */

	private void selectVideoResult(Intent intent) {
		Uri uri = intent.getData();
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(uri, new String[]{MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.DATA}, null, null, null);
		if(cursor != null){
			if(cursor.moveToFirst()) {
				// The DATA column gives a file path, which MediaPlayer reads to find the duration.
				// A failed prepare is ignored.
				String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				File file = new File(videoPath);

				MediaPlayer mediaPlayer = new MediaPlayer();

				try {
					mediaPlayer.setDataSource(file.getPath());
					mediaPlayer.prepare();
				} catch (Exception e) {
				}

				// Milliseconds are divided by 1000 with integer division. For example, 30999 ms
				// gives 30 and passes, while 31000 ms gives 31 and is rejected.
				int timeDuration = mediaPlayer.getDuration() / 1000;// 视频总时长
				mediaPlayer.release();
				long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
				// The checks run in order and only the first failure is shown: the path must
				// contain ".mp4" anywhere, the length must be at most 30 seconds, and the size at
				// most 20*1024*1024 = 20971520 bytes.
				if(!videoPath.contains(".mp4")) {
					Toast.makeText(this, "选择mp4格式视频", Toast.LENGTH_LONG).show();
				} else if(timeDuration > 30) {
					Toast.makeText(this, "视频不能超过30秒", Toast.LENGTH_LONG).show();
				}else if(videoSize > 20*1024*1024) {
					Toast.makeText(this, "视频不能大于20M", Toast.LENGTH_LONG).show();
				}else {
					// Only a video that passes every check replaces the field used later for
					// preview and upload.
					this.videoPath = videoPath;
					videoResult(videoPath);
				}
			}
			cursor.close();
		}
	}

	/**
	 * 录制或选择视频返回
	 *
	 * @param result 视频路径
	 */
	private void videoResult(String result) {

		String videoPhotoThumb = getVideoThumb(result);
		// Without a thumbnail the page is not told about the video.
		if (videoPhotoThumb == null) {
			return;
		}
		String imageBase64 = ImageUtils.base64Image(videoPhotoThumb);
		// The Base64 thumbnail is passed as a single-quoted JS literal.
		wv.loadUrl("javascript:VideoRecordedNotifyFromApp('"+ imageBase64 +"')");
	}

	@Override
	public void onResponse(int what, HttpResult httpResult)
	{
		super.onResponse(what, httpResult);

		switch (what) {

		// Step two of the upload chain: a successful thumbnail upload stores its content, then the
		// file at videoPath is sent with type=video. On failure the dialog opened by videoUpload
		// is closed and the chain stops.
		case VIDEO_PHOTO_UPLOAD:
			if(httpResult.status) {
				photoHttpResult =httpResult.content;

				//上传新接口上传视频
				String uploadUrl = url + "/index.php/Api/File/upload?access_token=" + token;

				HashMap<String, String> params = new HashMap<>();
				params.put("client_id", clientId);
				params.put("user_id", userId);
				params.put("scene_id", "1");
				params.put("type", "video");

				postFile(uploadUrl, new File(videoPath), "video.mp4", params, VIDEO_UPLOAD);
			}else {
				dismissDialog();
			}
			break;

			case VIDEO_UPLOAD:
				// The dialog is closed whether or not the upload succeeded; the page is notified
				// only on success.
				dismissDialog();
				if(httpResult.status) {

					// Both contents are inserted unquoted, so they must already be JSON text. For
					// example, {"id":1} and {"id":2} give {"image":{"id":1},"video":{"id":2}},
					// which JSONObject.quote then passes to the page as a string.
					String result = "{\"image\":" + photoHttpResult + ",\"video\":" + httpResult.content + "}";
					wv.loadUrl("javascript:VideoUploadedNotifyFromApp(" + JSONObject.quote(result) + ")");
				}
				break;

		}
	}
	private  String photoHttpResult;
}
