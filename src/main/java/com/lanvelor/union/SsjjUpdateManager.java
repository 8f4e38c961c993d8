/*
 * Checks whether a newer app version exists, shows a normal or forced update prompt, downloads the
 * APK on a background thread with resume and retry, and then opens the system installer.
 * checkUpdateInfo is the entry point: it stores the context and listener, then asks
 * getVersionInfoInServer for version data. For most channel tags that data comes from an HTTP
 * request through HttpResponseHandler; for the "37Wan" tag it is read from JSON passed in the
 * client id. Every outcome is posted as a message code to mHandler, which shows dialogs and calls
 * the listener on the thread that created this object. The download thread and the handler share
 * apkUrl, the static file paths, interceptFlag and the progress counters: the version check fills
 * the paths and URL, the dialogs start the download, and DOWN_OVER ends in installApk.
 */
package com.lanvelor.union;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvelor.union.listener.SsjjUpdateListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SsjjUpdateManager {
	/**
	 * Query parameters client_id, platform_tag and packageHd are appended to this base in the
	 * worker thread of getVersionInfoInServer.
	 */
	private String mServer = Helper.unionServer() + "/service/version/union?";

	/**
	 * Message codes for mHandler; handleMessage switches on these values.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	/**
	 * The download runnable makes at most RETRY_TIME attempts in total and waits RETRY_DELAY
	 * milliseconds (1 s) before each retry.
	 */
	private static final int RETRY_DELAY = 1000;
	private static final int RETRY_TIME = 3;
	private static final int ON_SSJJSY_EXCEPTION = 18;
	private static final int SHOW_NORMOL_NOTICE_DIALOG = 3;
	private static final int SHOW_FORCE_NOTICE_DIALOG = 4;
	private static final int ON_NOT_NEWVERSION = 10;
	private static final int ON_NOT_SDCARD = 11;
	private static final int ON_CANCLE_FORCE_UPDATE = 12;
	private static final int ON_CANCEL_NORMAL_UPDATE = 13;
	private static final int ON_CHECK_VERSION_FIALURE = 14;
	private static final int ON_FORCE_UPDATE_LOADING = 15;
	private static final int ON_NORMAL_UPDATE_LOADING = 16;
	private static final int ON_NET_WORK_ERROR = 17;
	private static final int FORCE_CLOSE_APP = 19;
	private Context mContext;
	/* 下载保存路径 */
	private static final String savePath = "/mnt/sdcard/";
	/**
	 * Static, so they are shared by all instances; the version check sets them before any dialog
	 * or download reads them.
	 */
	private static String saveTempFileName = "";
	private static String installFileName = "";
	private SsjjUpdateListener mListener;
	/**
	 * Preferences file and keys that record the last download paths, so files left by an older
	 * download with a different name can be deleted.
	 */
	private String KEY_FILE_NAME = "download_for_update";
	private String KEY_APK_NAME = "name_apk";
	private String KEY_APK_TEMP_NAME = "name_tempapk";

	/**
	 * Default prompt texts; a server description replaces both when it is non-empty and not
	 * "null".
	 */
	private String updateMsg = "有最新的软件包哦，亲快下载吧~";
	private String updateForceMsg = "亲，由于添加了新的功能，需要下载新的包才能使用哦~";

	private String apkUrl = "";
	private String currApkPatch = "";
	private ProgressBar mProgress;
	private AlertDialog noticeDialog;
	private AlertDialog downloadDialog;

	/* 用户取消下载 */
	private boolean interceptFlag = false;
	/**
	 * Written by the download thread and read by the DOWN_UPDATE branch for the dialog title.
	 */
	private long downloadSize;
	private long totalSize;

	/**
	 * Percentage from 0 to 100, matching the progress bar's default maximum of 100.
	 */
	private int progress;
	private Thread downLoadThread;
	/**
	 * Uses the looper of the thread that constructs this object, so dialogs and listener calls run
	 * there even when the message is posted from a worker thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// downloadDialog and mProgress are created before downloadApk starts, so they
				// exist whenever DOWN_UPDATE arrives.
				downloadDialog.setTitle("正在更新 (" + getSizeStr(downloadSize)
						+ " / " + getSizeStr(totalSize) + ")");
				mProgress.setProgress(progress);
				break;
			case FORCE_CLOSE_APP:
				// Sent 10 ms after DOWN_OVER on the forced path; messages are handled in order, so
				// the installer activity is started before the process is killed.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				break;
			case DOWN_OVER:
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				installApk();
				break;
			case SHOW_NORMOL_NOTICE_DIALOG:
				showNoticeDialog(mListener);
				break;
			case SHOW_FORCE_NOTICE_DIALOG:
				showForceNoticeDialog(mListener);
				break;
			case ON_NOT_NEWVERSION:
				mListener.onNotNewVersion();
				break;
			case ON_NOT_SDCARD:
				mListener.onNotSDCard();
				break;
			case ON_CANCLE_FORCE_UPDATE:
				mListener.onCancelForceUpdate();
				break;
			case ON_CANCEL_NORMAL_UPDATE:
				mListener.onCancelNormalUpdate();
				break;
			case ON_CHECK_VERSION_FIALURE:
				mListener.onCheckVersionFailure();
				break;
			case ON_FORCE_UPDATE_LOADING:
				mListener.onForceUpdateLoading();
				break;
			case ON_NORMAL_UPDATE_LOADING:
				mListener.onNormalUpdateLoading();
				break;
			case ON_NET_WORK_ERROR:
				// The dialog is null when the error comes from the version check, before any
				// download dialog was built; then only the listener is told.
				if (downloadDialog != null) {
					downloadDialog.setTitle("网络中断，请检查网络！");
					// Relabels the cancel button as an acknowledgement; its click handler still
					// sets interceptFlag and calls the cancel callback.
					if (downloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
						downloadDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
								.setText("知道了");
					}
				}
				if (mListener != null) {
					mListener.onNetWorkError();
				}
				break;
			}
		};
	};

	/**
	 * Label of the forced download dialog's cancel button.
	 */
	private String negativeString = "取消";

	private String getSizeStr(long size) {
		// Integer kilobytes decide the unit. Example: 3,500,000 bytes is 3417 KB, which is above
		// 1024 and prints "3.34M"; 512,000 bytes is 500 KB and prints "500k". Exactly 1024 KB
		// still prints "1024k".
		int kbSize = (int) (size / 1024);
		if (kbSize > 1024)
			return String.format("%.2fM", kbSize / 1024f);
		else
			return kbSize + "k";
	}

	/**
	 * 请求配置信息，检查是否有新版本
	 * 
	 * @param context
	 *            上下文
	 * @param mClientId
	 *            客户端Id
	 * @param platform_tag
	 *            渠道标识
	 * @param listener
	 *            更新结果回调
	 */
	public void checkUpdateInfo(final Context context,
			final String mClientId, final String platform_tag,
			SsjjUpdateListener listener) {
		// Dialogs and the install intent are built from this context.
		mContext = context;
		mListener = listener;
		try {
			currApkPatch = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), 0).sourceDir;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Without a connection no request is made and only the network error path runs.
		if (!Helper.checkConnection(mContext)) {
			mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);
		} else {
			try {

				// The installed versionName is the left side of every hasNewVersion comparison.
				final String packageVersionCode = mContext
						.getPackageManager().getPackageInfo(
								mContext.getPackageName(), 0).versionName.trim();
				// For the "37Wan" tag this callback is never invoked, because that branch posts
				// its results straight to mHandler.
				getVersionInfoInServer(mClientId, platform_tag,new HttpResponseHandler() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						if(bundle!=null&&bundle.size()>0){
							String serverVersionCode = bundle.getString(
									"versionName").trim();
							String downloadUrl = bundle.getString("downloadUrl").trim();
							String forceUpdate = bundle.getString("forceUpdate").trim();
							String updateDesc = bundle.getString("updateDesc").trim();
							System.out.println("更新信息："+serverVersionCode+"--"+downloadUrl+"--"+forceUpdate+"--"+updateDesc);
							if (updateDesc.length() > 0
									&& !"null".equalsIgnoreCase(updateDesc)) {
								updateMsg = updateDesc;
								updateForceMsg = updateDesc;
							}
							if ("0.0.0.0".equals(serverVersionCode)) {
								mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
							} else if ("".equals(downloadUrl)
									|| "null".equals(downloadUrl)
									|| downloadUrl == null) {
								mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
							} else {

								// The name is an MD5 of client id plus URL, so the same URL maps
								// to the same file and a partial temp file can be resumed, while a
								// new URL gets a new file.
								String downloadName = Helper.md5(mClientId
										+ "_" + downloadUrl);
								String path = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath();
								if (path == null || "".equals(path)) {
									path = savePath;
								}
								// Bytes go to the .temp file; installApk renames it to the .apk
								// name.
								saveTempFileName = path + "/" + downloadName
										+ ".apk.temp";
								installFileName = path + "/" + downloadName
										+ ".apk";
								// forceUpdate "0" means an optional update and "1" a forced one;
								// any other value posts no message, so the listener gets no
								// callback.
								if ("0".equals(forceUpdate)) {

									if (serverVersionCode != null
											&& hasNewVersion(packageVersionCode,
													serverVersionCode)) {
										apkUrl = downloadUrl;
										mHandler.sendEmptyMessage(SHOW_NORMOL_NOTICE_DIALOG);
									} else {// 没有新版本
										mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);
									}

								} else if ("1".equals(forceUpdate)) {

									if (serverVersionCode != null
											&& hasNewVersion(packageVersionCode,
													serverVersionCode)) {
										apkUrl = downloadUrl;
										mHandler.sendEmptyMessage(SHOW_FORCE_NOTICE_DIALOG);
									} else {// 没有新版本
										mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);
									}

								}
							}
						}else{
							mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);
						}
						
					}
					
					@Override
					public void onFailure() {
						mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);
					}
				});
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Receives the server lookup result on the worker thread that made the request.
	 */
	interface HttpResponseHandler {
		void onSuccess(Bundle bundle);

		void onFailure();
	}

	/**
	 * 比较两个版本号大小
	 * 
	 * @param packageVersionCode
	 *            当前包版本号
	 * @param serverVersionCode
	 *            新版本号
	 * @return true 有新版本，false 没有新版本
	 */
	private boolean hasNewVersion(String packageVersionCode,
			String serverVersionCode) {

		// Parts are compared numerically from left to right and the first unequal pair decides, so
		// "1.10" against "1.9" gives false because 10 > 9.
		String[] packageCodes = packageVersionCode.split("\\.");
		String[] serverCodes = serverVersionCode.split("\\.");

		int packageLen = packageCodes.length;
		int serverLen = serverCodes.length;
		if (packageLen == serverLen) {
			for (int i = 0; i < packageLen; i++) {
				if (versionPart(packageCodes[i]) < versionPart(serverCodes[i])) {
					return true;
				} else if (versionPart(packageCodes[i]) > versionPart(serverCodes[i])) {
					return false;
				} else if (i == packageLen - 1) {
					return false;
				}
			}
		} else {
			// With unequal lengths the shared prefix is compared first. If it is equal, a longer
			// installed version never counts as older, and a longer server version counts as newer
			// only if an extra part is above zero. So "1.2" vs "1.2.0" gives false and "1.2" vs
			// "1.2.1" gives true.
			int minLen = packageLen > serverLen ? serverLen : packageLen;
			for (int i = 0; i < minLen; i++) {
				if (versionPart(packageCodes[i]) < versionPart(serverCodes[i])) {
					return true;
				} else if (versionPart(packageCodes[i]) > versionPart(serverCodes[i])) {
					return false;
				} else if (i == minLen - 1) {
					if (packageLen > serverLen) {
						return false;
					} else {
						for (int j = minLen; j < serverLen; j++) {
							if (versionPart(serverCodes[j]) > 0) {
								return true;
							}
						}
						return false;
					}
				}
			}
		}
		// Reached when both sides split into no parts at all, such as ".".
		return false;
	}

	/** 版本号一段开头的数字，如 "1-beta" 为 1；没有数字为 0 */
	private int versionPart(String code) {
		// Keeps the leading run of digits: "12rc" gives "12" and "rc" gives "". A digit run beyond
		// int range makes parseInt throw NumberFormatException.
		String digits = code.replaceAll("^(\\d*).*$", "$1");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	/**
	 * 从服务器获取最新版本硬更新信息 0、不更新 1、强制更新 2、非强制更新
	 * 
	 * @param clientId
	 *            考拉id
	 * @param platform_tag
	 *            渠道标识
	 * @param handler
	 *            接收更新信息Bundle的回调
	 */
	private void getVersionInfoInServer(final String clientId, final String platform_tag, final HttpResponseHandler handler) {
		// For this tag the client id string itself is a JSON object with the update data. No
		// request is made, and results are posted directly on the calling thread.
		if (platform_tag.equals("37Wan")) {
			try {
				String packageVersionCode = mContext.getPackageManager()
						.getPackageInfo(
								mContext.getPackageName(), 0).versionName.trim();
				JSONObject obj = new JSONObject(clientId);
				String gameVersion=obj.getString("gameVersion");
				// gameVersion "0" is reported as a failed check.
				if("0".equals(gameVersion)){
					mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
				}else if(hasNewVersion(packageVersionCode,gameVersion)){
					int updatetype = obj.getInt("updatetype");
					// Only read so that a missing key throws JSONException and turns into a failed
					// check.
					obj.getString("sdkVersion");
					String url = obj.getString("updateurl");
					String content = obj.getString("updatecontent");
					
					if ("".equals(url)
							|| "null".equals(url)
							|| url == null) {
						mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
					} else {
						if (content.length() > 0
								&& !"null".equalsIgnoreCase(content)) {
							updateMsg = content;
							updateForceMsg = content;
						}
						
						// Hashes the whole JSON client id together with the URL to name the
						// download file.
						String downloadName = Helper.md5(clientId
								+ "_" + url);
						String path = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath();
						if (path == null || "".equals(path)) {
							path = savePath;
						}
						saveTempFileName = path + "/" + downloadName
								+ ".apk.temp";
						installFileName = path + "/" + downloadName
								+ ".apk";
						
						// updatetype 0 means no update, 1 forced, 2 optional; other values post
						// nothing.
						switch (updatetype) {
						case 0:
							mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);
							break;
						case 1:
							apkUrl = url;
							mHandler.sendEmptyMessage(SHOW_FORCE_NOTICE_DIALOG);
							break;
						case 2:
							apkUrl = url;
							mHandler.sendEmptyMessage(SHOW_NORMOL_NOTICE_DIALOG);
							break;

						default:
							break;
						}
					}
				}else{
					mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);
				}
				
			} catch (JSONException e) {
				Log.e("init", "", e);
				mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		} else {
			// The HTTP request runs off the calling thread; results come back through handler on
			// this worker thread.
			new Thread() {
				public void run() {
					Bundle result = new Bundle();
					ApplicationInfo appInfo = null;
					String packageHd = null;
					try {
						appInfo = mContext.getPackageManager()
								.getApplicationInfo(mContext.getPackageName(),
										PackageManager.GET_META_DATA);
						// Optional meta-data; a value such as "packageHd_abc" is sent as "abc",
						// and a missing value sends an empty packageHd.
						packageHd = appInfo.metaData == null ? null : appInfo.metaData.getString("com.ssjjsy.packageHd");
					} catch (PackageManager.NameNotFoundException e) {
					}
					
					String url = "";
					if (packageHd != null && !packageHd.equals("")) {
						url = mServer + "client_id=" + clientId
								+ "&platform_tag=" + platform_tag + "&packageHd=" + packageHd.replace("packageHd_", "");
					} else {
						url = mServer + "client_id=" + clientId
								+ "&platform_tag=" + platform_tag + "&packageHd=";
					}
					String rlt;
					try {
						// Any exception while fetching is reported as onFailure.
						rlt = Helper.getStringFromUrl(url);
					} catch (Exception e) {
						handler.onFailure();
						return;
					}
					// Only a reply containing the text "versionName" is parsed, and all four keys
					// must be present or onFailure is called.
					if (rlt != null && rlt.contains("versionName")) {
						JSONObject rltobj;
						try {
							rltobj = new JSONObject(rlt);
							result.putString("versionName", rltobj.getString("versionName"));
							result.putString("downloadUrl", rltobj.getString("downloadUrl"));
							result.putString("forceUpdate", rltobj.getString("forceUpdate"));
							result.putString("updateDesc", rltobj.getString("updateDesc"));
						} catch (JSONException e) {
							handler.onFailure();
							return;
						}
						handler.onSuccess(result);
					} else {
						handler.onFailure();
					}
				}
			}.start();
		}
	}

	/**
	 * 弹出硬更新对话框
	 */
	private void showForceNoticeDialog(final SsjjUpdateListener mListener) {
		// An existing .apk means an earlier download was completed and renamed, so the dialog
		// offers to install instead of download.
		File downloadApk = new File(installFileName);
		final boolean hasDownload = downloadApk.exists();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(hasDownload ? "您已下载完最新版本，可以安装了。" : "软件版本更新");
		if (!hasDownload) {
			builder.setMessage(updateForceMsg);
		}
		builder.setPositiveButton(hasDownload ? "安装" : "下载",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 已下载则安装并关闭应用，否则显示下载对话框
						if (hasDownload) {
							// Starts the install and then closes the app 10 ms later, so a forced
							// update cannot continue on the old version.
							mHandler.sendEmptyMessage(DOWN_OVER);
							Message msg = new Message();
							msg.what = FORCE_CLOSE_APP;
							mHandler.sendMessageDelayed(msg, 10);
						} else
							showForceDownloadDialog(mListener);
					}
				});
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mListener.onCancelForceUpdate();
			}
		});
		// Not cancelable, so Back cannot close the prompt without a choice.
		builder.setCancelable(false);
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 弹出软更新对话框
	 */
	private void showNoticeDialog(final SsjjUpdateListener mListener) {
		File downloadApk = new File(installFileName);
		final boolean hasDownload = downloadApk.exists();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(hasDownload ? "您已下载完最新版本，请安装" : "软件版本更新");
		if (!hasDownload) {
			builder.setMessage(updateMsg);
		}
		
		builder.setPositiveButton(hasDownload ? "安装" : "下载",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 已下载则安装，否则显示下载对话框
						if (hasDownload) {
							mHandler.sendEmptyMessage(DOWN_OVER);
						} else {
							showDownloadDialog(mListener);
						}
					}
				});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mListener.onCancelNormalUpdate();
			}
		});
		builder.setCancelable(false);
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 弹出软更新下载对话框
	 */
	private void showDownloadDialog(final SsjjUpdateListener mListener) {
		// The download target lies on external storage, so it must be mounted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(mContext, "没有找到可用的存储卡", Toast.LENGTH_SHORT).show();
			mListener.onNotSDCard();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("软件版本更新");

			// Horizontal, determinate bar; its value comes from the progress field.
			mProgress = new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleHorizontal);
			mProgress.setIndeterminate(false);
			builder.setView(mProgress);
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The download loop checks this flag after each written chunk; the partial
					// temp file is kept for a later resume.
					interceptFlag = true;
					mListener.onCancelNormalUpdate();
				}
			});
			builder.setCancelable(false);
			downloadDialog = builder.create();
			downloadDialog.show();
			mListener.onNormalUpdateLoading();
			// Started after the dialog is shown because handler messages update downloadDialog and
			// mProgress.
			downloadApk();
		}
	}

	/**
	 * 弹出硬更新下载对话框
	 */
	private void showForceDownloadDialog(final SsjjUpdateListener mListener) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(mContext, "没有找到可用的存储卡", Toast.LENGTH_SHORT).show();
			mListener.onNotSDCard();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("软件版本更新");

			mProgress = new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleHorizontal);
			mProgress.setIndeterminate(false);
			builder.setView(mProgress);
			builder.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					interceptFlag = true;
					mListener.onCancelForceUpdate();
				}
			});
			builder.setCancelable(false);
			downloadDialog = builder.create();
			downloadDialog.show();

			mListener.onForceUpdateLoading();
			// 下载文件
			downloadApk();
		}
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			// Counts failed attempts; each path through the body either returns or increments it.
			int time = 0;

			do {
				try {
					URL url = new URL(apkUrl);
					// 删除上一个版本的apk文件
					SharedPreferences sp = mContext.getSharedPreferences(
							KEY_FILE_NAME, Context.MODE_PRIVATE);
					// Paths from an earlier download are removed only when they differ from the
					// current ones, so a resumable temp file for the same URL survives.
					String lastApkName = sp.getString(KEY_APK_NAME, "");
					String lastApkTempName = sp.getString(KEY_APK_TEMP_NAME, "");
					if (lastApkName != "")
						if (!lastApkName.equalsIgnoreCase(installFileName)) {
							File f = new File(lastApkName);
							if (f.exists())
								f.delete();
						}
					if (lastApkTempName != "")
						if (!lastApkTempName.equalsIgnoreCase(saveTempFileName)) {
							File f = new File(lastApkTempName);
							if (f.exists())
								f.delete();
						}

					sp.edit().putString(KEY_APK_NAME, installFileName).commit();
					sp.edit()
							.putString(KEY_APK_TEMP_NAME, saveTempFileName)
							.commit();

					File apkTempFile = new File(saveTempFileName);
					// Does nothing if the file exists, which keeps already downloaded bytes for
					// resuming.
					apkTempFile.createNewFile();

					// A separate connection reads the length only; it is -1 when the server does
					// not send it.
					HttpURLConnection httpURLConnectionForGetLenth = (HttpURLConnection) url
							.openConnection();
					int contentLength = httpURLConnectionForGetLenth.getContentLength();
					httpURLConnectionForGetLenth.disconnect();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					downloadSize = 0;
					totalSize = contentLength;
					RandomAccessFile outputStream = new RandomAccessFile(
							apkTempFile, "rw");
					// Bytes already on disk; resuming starts here.
					long startPosition = outputStream.length();
					// 已完整下载则直接安装（temp文件改成apk文件）
					if (startPosition == contentLength) {
						outputStream.close();
						mHandler.sendEmptyMessage(DOWN_OVER);
						return;
					}

					outputStream.seek(startPosition);

					long count = startPosition;
					byte buf[] = new byte[8192];
					int numread = 0;

					// 超时设置
					conn.setConnectTimeout(5000);// 设置超时的时间
					// 设置请求头
					conn.setRequestProperty("Referer", url.toString());
					// Asks only for the missing bytes, from startPosition onwards.
					conn.setRequestProperty("RANGE", "bytes=" + startPosition
							+ "-" + contentLength);

					InputStream is = conn.getInputStream();
					// A reply other than 206 carries the whole file. setLength(0) also moves the
					// file pointer back to 0, so writing starts from the beginning.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						// 服务器不支持断点续传，整个文件从头写
						outputStream.setLength(0);
						count = 0;
					}
					do {
						numread = is.read(buf);
						// read returns -1 at end of stream; max keeps that from lowering the
						// count.
						count += Math.max(numread, 0);
						downloadSize = count;
						// 计算进度条位置
						progress = contentLength > 0 ? (int) (((float) count / contentLength) * 100) : 0;
						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						// End of stream: install is requested and writing stops.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}
						outputStream.write(buf, 0, numread);
					} while (!interceptFlag);// 点击取消就停止下载.

					if (outputStream != null)
						outputStream.close();
					if (is != null)
						is.close();
					// Also reached after a user cancel, which posts no message.
					return;
				}

				catch (MalformedURLException e) {
					// Each failure sleeps only when another attempt will follow; the outer loop
					// then retries from the start, including a new length request.
					time++;
					if (time < RETRY_TIME) 
					try {
						//等待
						Thread.sleep(RETRY_DELAY);
						//重试
					} catch (InterruptedException e1) {
					}
				} catch (IOException e) {
					time++;
					if (time < RETRY_TIME)
					try {
						Thread.sleep(RETRY_DELAY);
					} catch (InterruptedException e1) {
					}
				} catch (Exception e) {
					// Catches runtime exceptions too, so any failure uses up one of the three
					// attempts.
					time++;
					if (time < RETRY_TIME)
					try {
						Thread.sleep(RETRY_DELAY);
					} catch (InterruptedException e1) {
					}
				}

			} while (time < RETRY_TIME);
			// Reached only after all RETRY_TIME attempts failed.
			mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);

		}
	};

	private void downloadApk() {
		// Cleared so a cancel from an earlier download does not stop this one at once.
		interceptFlag = false;
		// Each call starts a new thread running the same shared runnable.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void installApk() {
		File apkTempFile = new File(saveTempFileName);
		File apkFile = new File(installFileName);
		// When only a finished .apk exists the rename finds no temp file, but the existing .apk is
		// still installed below.
		apkTempFile.renameTo(apkFile);

		if (apkFile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Required when starting an activity from a context that may not be an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Opens the file with the APK MIME type so the system package installer handles it.
			i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}
}
