/*
 * Downloads a file by HTTP GET on a background thread into an "aldera" folder on external storage,
 * naming it after the given version string. Results are reported through a Handler bound to the
 * constructing thread's Looper. The worker posts DOWNLOAD_PROGRESS each time the whole-number
 * percent rises by at least one, then DOWN_COMPLETE or ERROR. On DOWN_COMPLETE the handler opens
 * the package installer and posts a completion notification; on ERROR it shows a toast. Progress
 * and completion notifications share id 101, so each replaces the previous one.
 */
package com.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.aldera.platform.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadFile {

	  
    private Context context;  
    private final static int DOWN_COMPLETE = 2;  
    private final static int DOWNLOAD_PROGRESS = 3;  
    private final static int ERROR = 4;  
    private final static int TOAST = 0;  
    String FILE_SPEC = "aldera";//存储目录名  
    private MyHandler myHandler;  
    private String fileDic;  
    private File tempFile = null;  
    private boolean cancelUpdate = false;  
    /**
     * Set by downFile and read on the handler thread to name the completion lookup, matching the
     * file name the worker writes.
     */
    private String version;
    private int download_precent = 0;  
    /**
     * Static, so it is shared by all instances; true from the start of the worker thread until its
     * finally block runs.
     */
    public static boolean isDown = false;
    @SuppressLint("HandlerLeak") 
    class MyHandler extends Handler{  
      
        private Context context;  
        public MyHandler(Looper looper,Context c){  
            super(looper);  
            context = c;  
        }  
        @Override    
        public void handleMessage(Message msg) {     
            super.handleMessage(msg);  
            if(msg == null){  
                return;  
            }  
            switch(msg.what){
            case DOWNLOAD_PROGRESS://显示进度
                apkUpdateProgress(context, download_precent, version);
                break;  
            case DOWN_COMPLETE:// 下载完成  
                 //安装文件
            	 download_precent = 0;
                 // Installer first; apkDownloadSuccess then rebuilds the path from getFileDic()
                 // and version and finds the same file.
                 Instanll((File)msg.obj, context);
                 apkDownloadSuccess(context, version);
                 break;  
            case ERROR:
            // ERROR falls through to TOAST, so both show msg.obj as a short toast.
            case TOAST:  
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();  
            }  
        }  
    };  
      
    public DownLoadFile(Context con,String applicationName){  
        this.context = con;  
        // Must be constructed on a thread that has a Looper, since myLooper() returns null
        // elsewhere; worker messages are delivered on that thread.
        myHandler = new MyHandler(Looper.myLooper(),con);  
       
      
    }  
    private String getFileDic(){  
        // Computed on first use and cached for the object's lifetime.
        if(fileDic == null){  
            fileDic =new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append(File.separatorChar).append(FILE_SPEC).toString();  
        }  
          
        return fileDic;  
    }  
    
    public void downFile(final String url,String version){  
    	
    	this.version = version;
        new Thread(){  
            public void run(){  
            	isDown = true;
                try {  

                    HttpClient client = new DefaultHttpClient();  
                    HttpGet get = new HttpGet(url);  
                    HttpResponse response = client.execute(get);  
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Any non-200 status goes to the IOException path, which posts ERROR and
                    // deletes tempFile if it exists.
                    if (statusCode != HttpStatus.SC_OK) {
                        throw new IOException("HTTP " + statusCode);
                    }
                    HttpEntity entity = response.getEntity();  
                    long length = entity.getContentLength();  
                    InputStream is = entity.getContent();  
                    FileOutputStream fileOutputStream = null;  
                    if(is != null){  
                        try {
                         
                        File rootFile = new File(Environment.getExternalStorageDirectory(),new StringBuilder().append(File.separatorChar).append(FILE_SPEC).toString());     
                        
                       

                        // mkdir creates only the final folder level under external storage.
                        if(!rootFile.exists() && !rootFile.isDirectory()){  
                            rootFile.mkdir();  
                        }  
                        
                        String fileEnd = version;
                        if(TextUtils.isEmpty(fileEnd)){
                        }
                        //以版本号作为文件名
                        tempFile = new File (Environment.getExternalStorageDirectory(),new StringBuilder().append(File.separatorChar).append(FILE_SPEC).append(File.separatorChar).append(version).toString());
                        
                        
                        // A file already named after this version is deleted and recreated, so it
                        // is overwritten rather than appended.
                        if(tempFile.exists()){
                            tempFile.delete();   
                        }
                        
                         
                        tempFile.createNewFile();  
                          
                     
                        //现将数据存在缓冲区，再从缓冲区写入文件  
                        BufferedInputStream bis = new BufferedInputStream(is);  
                        fileOutputStream = new FileOutputStream(tempFile);  
                        BufferedOutputStream fos = new BufferedOutputStream(fileOutputStream);  
                        long total = 0;  
                        byte[] b = new byte[1024];  
                        int count = 0;  

                        // The loop also ends when cancelUpdate is true; the file is then deleted
                        // below instead of reported as complete.
                        while((count = bis.read(b))!= -1&&!cancelUpdate){  
                            fos.write(b, 0, count);  
                            total+= count;  
                            
                            // Whole percent of bytes read over Content-Length; for example, 51,200
                            // of 1,024,000 bytes gives 5.
                            int iploat = (int) ((double) total / length * 100); // 更新进度  
                           
                            // A message is posted only when the percent rises by at least one, not
                            // once per 1,024-byte read; download_precent keeps the last value
                            // sent.
                            if (iploat
									- download_precent >= 1) {
                            	download_precent = iploat;
                            	Message msg = myHandler.obtainMessage(DOWNLOAD_PROGRESS,iploat);  
                                myHandler.sendMessage(msg);
                            }
                           
                        }  
                        fos.flush();  
                        fos.close();  
                        fileOutputStream.flush();  
                        fileOutputStream.close();  
                        is.close();  
                        bis.close();  
                        } finally {
                            if (fileOutputStream != null) {
                                try { fileOutputStream.close(); } catch (IOException e) { }
                            }
                            try { is.close(); } catch (IOException e) { }
                        }
                         
                    }  
                    if(!cancelUpdate){
                    	
                        //一个文件下载完成调用安装程序  
                        Message msg = myHandler.obtainMessage(DOWN_COMPLETE,tempFile);  
                        myHandler.sendMessage(msg); 
                    }else{
                        if(tempFile != null && tempFile.exists()){  
                            tempFile.delete();  
                        }  
                    }  
                } catch (ClientProtocolException e) {   
                    Message msg = myHandler.obtainMessage(ERROR,"下载更新文件失败");  
                    myHandler.sendMessage(msg);    
                    if(tempFile != null && tempFile.exists()){  
                        tempFile.delete();  
                    }  
                } catch (IOException e) {
                    Message msg = myHandler.obtainMessage(ERROR,"下载更新文件失败");  
                    myHandler.sendMessage(msg);   
                    if(tempFile != null && tempFile.exists()){  
                        tempFile.delete();  
                    }  
                } catch (Exception e) {
                    Message msg = myHandler.obtainMessage(ERROR,"下载更新文件失败");  
                    myHandler.sendMessage(msg);   
                    if(tempFile != null && tempFile.exists()){  
                        tempFile.delete();  
                    }  
                }finally{
                	// Runs on success, cancellation and failure alike, so isDown never stays true
                	// after the thread ends.
                	isDown = false;
                }
            }  
        }.start();  
    }  
      
  
    /** 
     *  
     * @param file 需要安装的文件 
     * @param context 
     */  
    private void Instanll(File file,Context context){  
        // Uses a file Uri with the package-archive MIME type; FLAG_ACTIVITY_NEW_TASK is what lets
        // a non-Activity context start it.
        Intent intent = new Intent("android.intent.action.VIEW");  
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.setAction(Intent.ACTION_VIEW);  
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
        context.startActivity(intent);  
    }  
     
    /**
     * Posts or replaces notification 101 with a "[正在下载]" title and text such as "37%  ".
     * FLAG_NO_CLEAR keeps it from being cleared in bulk. Exceptions are swallowed, and appName is
     * not read.
     */
    public void apkUpdateProgress(Context context, int inum, String appName) {  
        try {  
        	  
	        Notification notification = new Notification(R.drawable.ic_launcher,  
	                null, System.currentTimeMillis());  
	  
	        notification.icon = R.drawable.ic_launcher;  
	        notification.defaults = notification.DEFAULT_LIGHTS;  
	        notification.flags |= Notification.FLAG_NO_CLEAR;  
	        String appId = "101";
	        String title = "手付版本更新";
	        String prompt = "";
	        // 此处的intent只起占位用，并不会触发
	        PendingIntent pendingintent = PendingIntent.getActivity(context,
	                Integer.parseInt(appId), new Intent(),
	                PendingIntent.FLAG_IMMUTABLE);  
	  
	        title = "[正在下载]" + title;  
	        prompt = inum + "%" + "  " + prompt;  
	  
	        NotificationManager nm = getNotificationManager(context);  
	  
	        notification.tickerText = title;  
	        notification = buildNotification(context, notification, title, prompt,  
	                pendingintent);  
	        nm.notify(Integer.parseInt(appId), notification);  
        } catch (Exception e) {
        }
    }  
  
    /**
     * key is the file name inside getFileDic(); the handler passes version, which matches the name
     * downFile wrote. If the file exists, notification 101 becomes tap-to-install; otherwise 101
     * is cancelled and a failure toast is shown.
     */
    public void apkDownloadSuccess(Context context, String key) {  
       
        try {
        	Notification notification = new Notification();  
            notification.icon = R.drawable.ic_launcher;  
   
            notification.defaults = notification.DEFAULT_LIGHTS;  
   
            String appId = "101";
            String title = "手付版本更新";
            PendingIntent pendingintent = PendingIntent.getActivity(context,  
                    Integer.parseInt(appId), new Intent(), PendingIntent.FLAG_IMMUTABLE);  
           
                final String dir = this.getFileDic();
                           
                String apkName = key;  
                
                String strFilePath = dir + File.separatorChar + apkName;  
                File file = new File(strFilePath);  
                  
                if (file.exists()) {  
                    Intent intent = startInstall(file);  
                
                    pendingintent = PendingIntent.getActivity(context,  
                            Integer.parseInt(appId), intent, PendingIntent.FLAG_IMMUTABLE);  
      
                    title = "[下载完成]" + title;  
   
                    String prompt = "点击安装";  
            
                    NotificationManager nm = getNotificationManager(context);  
                    notification.tickerText = title;  
                    notification = buildNotification(context, notification, title, prompt,  
                            pendingintent);  
                    nm.notify(Integer.parseInt(appId), notification);  

                } else {  
                    NotificationManager manager = getNotificationManager(context);  
                    manager.cancel(Integer.parseInt(appId));  
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();  
                }  
        } catch (Exception e) {
        }
        
    }  
    /**
     * Builds the notification with Notification.Builder from base's icon, time, ticker and
     * defaults. It then ORs base.flags back in, which is how FLAG_NO_CLEAR from the progress
     * notification survives.
     */
    private Notification buildNotification(Context context, Notification base, String title, String prompt, PendingIntent pendingintent) {
        Notification built = new Notification.Builder(context)
                .setSmallIcon(base.icon)
                .setWhen(base.when)
                .setTicker(base.tickerText)
                .setDefaults(base.defaults)
                .setContentTitle(title)
                .setContentText(prompt)
                .setContentIntent(pendingintent)
                .build();
        built.flags |= base.flags;
        return built;
    }
    /**
     * Returns null when context is null or the service lookup gives nothing.
     */
    public NotificationManager getNotificationManager(Context context) {  
        Object object = getSystemService(context, Context.NOTIFICATION_SERVICE);  
          
        NotificationManager manager = null;  
        if (object != null) {  
            manager = (NotificationManager) object;  
        }  
          
        return manager;  
    }  
    private Object getSystemService(Context context, String name) {  
        Object object = null;  
        if (context != null && !TextUtils.isEmpty(name)) {  
            object = context.getSystemService(name);  
        }  
        return object;  
    }  
    /**
     * Same view intent as Instanll, but returned so it can be wrapped in the completion
     * PendingIntent.
     */
    public static Intent startInstall(File file) {  
        Intent intent = new Intent();   
           
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
  
        intent.setAction(android.content.Intent.ACTION_VIEW);   
          
        return intent.setDataAndType(Uri.fromFile(file),   
                "application/vnd.android.package-archive");   
    } 
    
}
