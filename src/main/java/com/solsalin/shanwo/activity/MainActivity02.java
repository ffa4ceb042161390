/*
 * Shows the app's home page in the inherited web view and sends every link the page follows to a
 * fresh BaseWebActivity, showing a progress dialog while pages load. One MyReceiver instance
 * handles two broadcasts: a finished DownloadManager download and a "user_get_client_id" intent,
 * whose client id is passed into the page as a JavaScript call. At start it asks the server for
 * the latest version; if that is newer, a dialog can queue an APK download. The queued id is kept
 * in myDownloadReference, and the installer opens only when a finished download carries that id.
 * The receiver is unregistered in onDestroy.
 */
package com.solsalin.shanwo.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.base.BaseWebActivity;
import com.solsalin.shanwo.bean.HttpResult;
import com.solsalin.shanwo.ui.dialog.MyAlertDialog;
import com.solsalin.shanwo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity02 extends BaseWebActivity {

	private static final int CHECK_UPDATE = 0;
	private static final int GET_MESSAGE_ID = 1;

	private MyAlertDialog updateDialog;

	private String url = Constant.INDEX;

	private long exitTime;

	/**
	 * 下载存储对象
	 */
	private long myDownloadReference;

	/**
	 * 广播接收registerReceiver的返回信息
	 */
	private MyReceiver receiver;

	@Override
	public void initData() {
		// Written into the launching intent before super.initData(), replacing any "url" extra it
		// carried, so this screen always opens Constant.INDEX.
		getIntent().putExtra("url", url);
		super.initData();

		// Installed below, replacing whatever client the base setup put on the same web view.
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent i = new Intent(getContext(), BaseWebActivity.class);
				i.putExtra("url", url);
				startActivity(i);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress dialog is skipped while the update prompt is on screen or
				// swp.mRefreshing is set, so it never covers the prompt or doubles the refresh
				// indicator.
				if ((updateDialog == null || !updateDialog.isShowing())
						&& !swp.mRefreshing) {
					showProgressDialog();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Both inherited scripts run again after every finished page, so each newly loaded
				// page gets them; empty strings are skipped.
				if (!TextUtils.isEmpty(locationJs)) {
					getWebView().loadUrl(locationJs);
				}
				if (!TextUtils.isEmpty(clientIdJs)) {
					getWebView().loadUrl(clientIdJs);
				}
				// Both the refresh state and the progress dialog end here, whether onPageStarted
				// opened the dialog or not.
				swp.setRefreshing(false);
				dismissDialog();
			}
		};
		getWebView().setWebViewClient(webViewClient);

		// 接收下载完成及客户端id的广播
		receiver = new MyReceiver();
		// will receive android system broadcast
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// will receive individual broadcast
		registerReceiver(receiver, new IntentFilter("user_get_client_id"));

		// 检查版本
		getData("Api/Access/userversion", null, CHECK_UPDATE);
	}

	@Override
	public void onBackPressed() {
		// exitTime starts at 0, so the first press only shows the toast. Example: a press at
		// t=10000 stores 10000; a press at 11500 (gap 1500) exits the process, while one at 12500
		// (gap 2500) shows the toast again.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Utils.showToast("再按一次退出", Toast.LENGTH_SHORT);
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onResponse(int what, HttpResult result) {
		super.onResponse(what, result);
		switch (what) {
		case GET_MESSAGE_ID:
			if (result.status) {
				Log.i("TAG", "onReceiveClientId:" + result.content);
			}
			break;
		case CHECK_UPDATE:
			if (result.status) {
				try {
					// The reply must hold a "data" object with an int "version" and a string
					// "url". Example: installed 5, server 6 opens the prompt; 5 against 5 does
					// nothing.
					JSONObject jsonObject = new JSONObject(result.content)
							.optJSONObject("data");
					int currentVersion = Utils.getAppVersion();
					int latestVersion = jsonObject.optInt("version");
					if (latestVersion > currentVersion) {
						showUpdate(jsonObject.optString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * A new dialog is built on each call and stored in updateDialog, which onPageStarted checks.
	 */
	private void showUpdate(final String url) {
		updateDialog = new MyAlertDialog(this);
		updateDialog.setTitle("提示");
		updateDialog.setMessage("检测到有新的版本，是否去下载更新呢？");
		updateDialog.setPositiveButton("好的", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
				// System DownloadManager
				DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

				DownloadManager.Request r = new DownloadManager.Request(Uri.parse(url));
				// download folder from system
				r.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, "shanwo_user.apk");
				// show notification title.
				r.setTitle("闪蜗用户版");
				// description of the download progress.
				r.setDescription("正在更新版本");

				// 显示通知栏
				r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				// The id returned by enqueue is what MyReceiver compares on completion; without it
				// the install never starts.
				myDownloadReference = dManager.enqueue(r);

				Utils.showToast("开始下载最新版本", Toast.LENGTH_SHORT);
			}

		});
		updateDialog.setNegativeButton("不要");

		// The loading dialog is closed first so it does not stay under the update prompt.
		dismissDialog();
		updateDialog.show();
	}

	/**
	 * 安装下载的apk文件
	 * 
	 * @param downloadApkId
	 */
	private void installApk(long downloadApkId) {
		DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		// A null URI means there is no usable downloaded file for this id, so only an error is
		// logged.
		Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadApkId);
		if (downloadFileUri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the package installer start as its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(downloadFileUri,
					"application/vnd.android.package-archive");
			startActivity(intent);
		} else {
			Log.e("DownloadManager", "download error");
		}
	}

	/**
	 * Main Activity BroadcastReceiver，用来接收各种服务发出的通知
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {// 如果是downloadManager发出的广播
				// -1 is the fallback when the broadcast has no id. Downloads that do not match the
				// stored id are ignored.
				long completeDownloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// 如果下载的和存储的一致
				if (myDownloadReference == completeDownloadId) {
					installApk(myDownloadReference);
				}
			} else if (action.equals("user_get_client_id")) {
				// String.valueOf turns a missing id into "null". JSONObject.quote escapes quotes
				// and backslashes, so ab"c arrives as the literal "ab\"c".
				String clientId = intent.getStringExtra("client_id");
				// 作为JS字符串字面量转义后传入
				String js = "javascript:PlushClientIdNotifyFromApp("
						+ JSONObject.quote(String.valueOf(clientId)) + ")";
				getWebView().loadUrl(js);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// One call drops both filter registrations; nulling the field keeps a second onDestroy
		// from unregistering twice.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

}
