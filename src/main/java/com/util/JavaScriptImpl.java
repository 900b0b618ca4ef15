/*
 * Object to be exposed to page script in a WebView. It lets the page show a long toast with given
 * text and pass a string to the CloseIm callback supplied at construction.
 */
package com.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public class JavaScriptImpl {  
    public static boolean is = true;
    private static final String TAG = "AboutActivity";
    private Context context;  
    private WebView web;  
    private CloseIm closeIm;
      
  
    /** 
     * 构造方法 
     * 
     * @param ac 
     * @param closeIm 
     */  
    public JavaScriptImpl(Context ac,CloseIm closeIm) {  
        this.context = ac;
        this.closeIm = closeIm;
          
    }  
      
    /** 
     * 处理和网页交互 的事件 
     * 
     * @param result 网页传来的文本，以Toast显示 
     */  
    @JavascriptInterface  
    public void sendpost(String result) {  
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
  
    }  
  
   
    
    @JavascriptInterface  
    public void closeJ(String result) {  //关闭
        closeIm.closeJs(result);
    }  
      
   public interface CloseIm{
       public void  closeJs(String result);
   }

  
}
