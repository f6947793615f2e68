package com.beltato.fengwo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evmevik.baelibrary.service.FloatViewService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Splash screen. If an app labelled "爱蜂玩" is installed, it shows a welcome image and after 3 s
 * opens the "kaopunext" activity. Otherwise it shows a button that copies the bundled
 * "kaopufengwo.apk" out and opens the system installer.
 */
public class beltato_splash extends Activity{
	Handler mhandler = new Handler();
	public String kaopunext="";
	public ImageView imageView = null;
	private static String fileDirectory = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and the no-title feature are set before any content view; the content is
		// set later, in judge.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Without overlay permission, the settings screen opens instead, and the service is
		// started from onActivityResult.
		if (checkSettingAlertPermission()) {
			startService(new Intent(getApplicationContext(), FloatViewService.class));
		}

		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Must name an activity class inside this package, because stratjump pairs it with
			// getPackageName().
			kaopunext = ai.metaData.getString("kaopunext");

			// From API 24 the installer reads the copy through the FileProvider, so it stays in this
			// app's own cache, where no other app can replace it; before that it needs a shared file.
			File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getCacheDir() : Environment.getExternalStorageDirectory();
			// Resolves to that folder plus "/apk". installCCplay reads it through the static field.
			fileDirectory = root.getParent() + "/" + root.getName() + File.separator + "apk";
			File dir = new File(fileDirectory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			judge();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches on the visible label, not the package name, so any app shown with this label counts.
	 */
	public boolean CheckAppName(){
		boolean flag = false;
		List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
		for(int i=0;i<pinfo.size();i++){
			PackageInfo pi = pinfo.get(i);
			String temp = pi.applicationInfo.loadLabel(getPackageManager()).toString();
			if("爱蜂玩".equals(temp)){
				flag = true;
				break;
			}
		}
		return flag;
	}

	private int PERMISSION_SETTING_REQ_CODE = 100;
	public boolean checkSettingAlertPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getBaseContext())) {
			Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
			startActivityForResult(i, PERMISSION_SETTING_REQ_CODE);
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On API 23+ the activity finishes after returning from settings, whether or not the
		// permission was granted.
		if (requestCode == PERMISSION_SETTING_REQ_CODE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					Toast.makeText(this, "not has setting permission", Toast.LENGTH_LONG).show();
				} else {
					startService(new Intent(this, FloatViewService.class));
				}
				finish();
			}
		}
	}

	public void judge(){
		if(CheckAppName()){
			welcome();
		}else{
			init_uninstall();
			// imageView is only created inside init_uninstall, so the listener must be attached
			// afterwards.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					installCCplay(beltato_splash.this, "kaopufengwo.apk");
				}
			});
		}
	}

	public static void install(Context context, File file) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri apkUri = FileProvider.getUriForFile(context, "com.dradator.hidemod.fileprovider", file);
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			install.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		context.startActivity(install);
	}
	
	/**
	 * Copies the asset on every call, overwriting any earlier copy. The toast appears only when no
	 * copy exists yet.
	 */
	public static void installCCplay(final Context context, final String apkName) {
		new AsyncTask() {
			File apkFile;

			@Override
			protected void onPreExecute() {
				apkFile = new File(fileDirectory + "/" + apkName);
				if (!apkFile.exists()) {
					Toast.makeText(context, "请稍候...", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String doInBackground(Object... params) {
				try (InputStream input = context.getApplicationContext().getAssets().open(apkName);
						OutputStream output = new FileOutputStream(apkFile)) {
					copyStream(input, output);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed copy shows the failure toast instead of the installer.
					apkFile = null;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object o) {
				if (null != apkFile) {
					install(context, apkFile);
				} else {
					Toast.makeText(context, "安装失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		// Returning from the installer restarts this activity. If the app is now found, the button
		// is disabled and the jump is scheduled.
		if(CheckAppName()){
			if(imageView!=null){
				imageView.setClickable(false);
				imageView.setImageDrawable(getDrawableFromAssets("beltato_install_finish.png"));
				ProgressDialog progressDialog = ProgressDialog.show(beltato_splash.this,null, "正在载入游戏，请稍后...");
				progressDialog.show(); 
				stratjump();
			}
		}
	}
	
	/**
	 * Copies until end of stream. Neither stream is closed here.
	 */
	public static void copyStream(InputStream input, OutputStream output)
	throws IOException {
		byte[] buffer = new byte[8192];
		int bytesRead;
		
		while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages that were removed with their data kept.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}	
	}
	
	public void init_uninstall(){
		boolean isP = isScreenOriatationPortrait(this);
		if(isP){
			shuping();
		}else{
			hengping();
		}
	}
	public void shuping(){
		imageView = new ImageView(this);
		imageView.setImageDrawable(getDrawableFromAssets("kaopuinstall.png"));
		
		int imgWidth = dip2px(this, 150);
		int imgHeight = dip2px(this, 45);
		RelativeLayout screen = new RelativeLayout(this);
		screen.setBackgroundColor(Color.BLUE);
		screen.setBackground(getDrawableFromAssets("kaopubackground1.png"));

		RelativeLayout.LayoutParams lp_server = new RelativeLayout.LayoutParams(imgWidth,imgHeight);
		lp_server.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_server.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_server.bottomMargin = dip2px(this,87);
		screen.addView(imageView, lp_server);

		setContentView(screen);
	}
	
	public void hengping(){
		RelativeLayout screen = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp_interface = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		screen.setLayoutParams(lp_interface);
		screen.setBackground(getDrawableFromAssets("kaopubackground2.png"));
		
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(getDrawableFromAssets("kaopuinstall.png"));

		RelativeLayout.LayoutParams lp_server = new RelativeLayout.LayoutParams(dip2px(this,150),dip2px(this,45));
		lp_server.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_server.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_server.bottomMargin = dip2px(this,25);
		lp_server.rightMargin = dip2px(this,50);
		screen.addView(imageView, lp_server);
		
		setContentView(screen);
	}

	/**
	 * 判断当前是否为竖屏
	 */
	public boolean isScreenOriatationPortrait(Context context){
		boolean isP = true;
		// Any orientation other than portrait, including undefined, gets the landscape layout.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			isP = true;
		}else{
			isP = false;
		}
		return isP;
	}
	
	public Drawable getDrawableFromAssets(String imgName){
		BitmapDrawable bitmapdrawable = null;
		try {
			// Returns null if the asset cannot be opened.
			InputStream is = getAssets().open(imgName);
			bitmapdrawable = new BitmapDrawable(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmapdrawable;
	}

	/**
	 * 根据手机的分辨率将dp转为px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 45 dp at density 1.5 gives 67.5 + 0.5 = 68.
		return (int) (dpValue * scale + 0.5f);
	}

	public void welcome(){
		RelativeLayout screen = new RelativeLayout(this);
		ImageView splashView = new ImageView(this);
		Configuration mConfiguration = this.getResources().getConfiguration();
		int ori = mConfiguration.orientation;
        //改成想要设置的图片名称
		if(ori == Configuration.ORIENTATION_PORTRAIT){
			splashView.setImageBitmap(getImageFromAssetsFile("fengwowelcome1.png"));
		}else{
			splashView.setImageBitmap(getImageFromAssetsFile("fengwowelcome2.png"));
		}
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		splashView.setId(1001);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		splashView.setLayoutParams(lp);
		screen.addView(splashView);
		setContentView(screen);
		stratjump();
	}
	
	
	//从assets目录下获取图片资源
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return image;

    }
	
	
	
	
	public void stratjump(){
	    // Runs on the main thread after 3 s. Every call schedules its own jump.
	    mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new String[]{getPackageName(),kaopunext});
            }
        }, 3000);
	}

	/**
	 * Takes {package, class}. A failed start, such as a missing target activity, is only logged,
	 * and this activity stays open.
	 */
	private void startActivity(String[] className) {
		Intent intent = new Intent();
		try {
			intent.setComponent(new ComponentName(className[0], className[1]));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
