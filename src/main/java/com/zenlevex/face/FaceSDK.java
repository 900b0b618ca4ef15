/*
 * Wraps a native face library loaded as FaceSDK, offering offline detection, capture, training,
 * verification and deletion, plus an online detection call. init loads OpenCV and, when that
 * succeeds, runs onManagerConnected, which loads the native library and copies the cascade and
 * landmark model resources into private app directories. onlineInit builds on init by passing the
 * copied cascade file's path to the native online initialiser. The public methods forward image
 * bytes, frame size, a region and a front-or-back flag straight to the private native methods and
 * return their results.
 */
package com.zenlevex.face;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public class FaceSDK extends BaseLoaderCallback
{
    private Context context;
    private String filePath;


    /**
     * 初始化
     */
    public static FaceSDK init(Context context) {
        FaceSDK sdk = new FaceSDK(context);
        // initDebug loads the OpenCV library bundled with the app. Only when it succeeds is the
        // callback run directly with the SUCCESS status, so the native library is loaded and
        // the model files are copied before returning. Otherwise the native methods stay unlinked
        // and calling them throws UnsatisfiedLinkError.
        if ( OpenCVLoader.initDebug() )
        {
            sdk.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
        return sdk;
    }

    /**
     * 初始化(会抛异常)
     */
    public static FaceSDK onlineInit(Context context) throws Exception {
        // init must come first, because it copies the cascade file to the same directory and name
        // rebuilt below, so the native side gets the path of that copy; a nonzero native result
        // throws.
        FaceSDK sdk = init(context);
        //加载联网功能函数
        File mCascadeFile;
        File mCascadeDir = context.getDir("cascade", Context.MODE_PRIVATE);
        mCascadeFile = new File(mCascadeDir, "haarcascade_frontalface_alt2.xml");
        if( sdk.OnLineInit(mCascadeFile.getAbsolutePath()) !=0)
        {
            throw new Exception("SDK初始化失败！");
        }
        return sdk;
    }

    private FaceSDK(Context context)
    {
        super(context);
        this.context = context;
        this.filePath = this.context.getApplicationContext().getFilesDir().getAbsolutePath() + "/";
    }

    private native int OnLineInit(String lpCCFile);
    /**
     * In the detect, capture and verify wrappers below, the int[] first argument is a new
     * five-element array that the caller never sees; only onlineFaceDetect takes it from the
     * caller.
     */
    private native String OnLineFaceDetect(int[] lpPortraitRect,byte[] lpImageData,int nWidth,int nHeight, int left,int top,int right,int bottom,int nFrontOrBack);
    private native int OnLineUnInit();

    private native int OffLineInit(String lpCCFile,String lpEyesFile,String lpLMFile);
    private native int OffLineFaceDetect(int[] lpPortraitRect,byte[] lpImageData,int nWidth,int nHeight, int left,int top,int right,int bottom,int nFrontOrBack);
    private native int OffLineFaceCapture(int[] lpPortraitRect,byte[] lpImageData,int nWidth,int nHeight, String fileNamePrefix,int left,int top,int right ,int bottom,int nFrontOrBack);
    private native int OffLineFaceTrain(String faceFilePath);
    private native int OffLineFaceVerify(int[] facePhotoRect,byte[] idData,int nWidth,int nHeight,int left,int top,int right,int bottom,int nFrontOrBack);
    private native int OffLineFaceDelete(String faceFilePath);
    private native int OffLineUnInit();

    @Override
    public void onManagerConnected(int status)
    {
        File mCascadeFile = new File("");
        File faceFile = new File("");
        // The native library is loaded only on SUCCESS; any other status goes to
        // BaseLoaderCallback's default handling.
        switch (status)
        {
            case LoaderCallbackInterface.SUCCESS:
                System.loadLibrary("FaceSDK");
                try {
                    // A relative resource name resolves against this class's package, so the model
                    // files must sit beside the class in the resources.
                    InputStream ins = getClass().getResourceAsStream("haarcascade_frontalface_alt2.xml");
                    try {
                        File mCascadeDir = context.getDir("cascade", Context.MODE_PRIVATE);
                        mCascadeFile = new File(mCascadeDir, "haarcascade_frontalface_alt2.xml");
                        // FileOutputStream truncates, so each load overwrites the copy in the
                        // private cascade directory.
                        FileOutputStream os = new FileOutputStream(mCascadeFile);
                        try {
                            byte[] buffer = new byte[4096];
                            int bytesRead;

                            while ((bytesRead = ins.read(buffer)) != -1) {
                                os.write(buffer, 0, bytesRead);
                            }
                        } finally {
                            // The nested finally blocks close the output and then the input even
                            // when a read or write fails.
                            os.close();
                        }
                    } finally {
                        ins.close();
                    }
                } catch (IOException e) {
                    // A failed copy is only logged: the landmark copy still runs and init still
                    // returns the instance.
                    Log.e("zenlevex.facesdk", "Failed to load cascade. Exception thrown: " + e);
                }

                try {
                    // Same copy for the landmark model, this time into the private modeFile
                    // directory.
                    InputStream ins = getClass().getResourceAsStream("flandmark_model.dat");
                    try {
                        File facemodelDir = context.getDir("modeFile", Context.MODE_PRIVATE);
                        faceFile = new File(facemodelDir, "flandmark_model.dat");
                        FileOutputStream os = new FileOutputStream(faceFile);
                        try {
                            byte[] buffer = new byte[4096];
                            int bytesRead;

                            while ((bytesRead = ins.read(buffer)) != -1) {
                                os.write(buffer, 0, bytesRead);
                            }
                        } finally {
                            os.close();
                        }
                    } finally {
                        ins.close();
                    }
                } catch (IOException e) {
                    Log.e("zenlevex.facesdk", "Failed to load modefile. Exception thrown: " + e);
                }

                // The offline uninitialiser runs at the end of each successful load, and its
                // status is discarded.
                offLineUnInit();

                break;
            default:
                super.onManagerConnected(status);
                break;
        }
    }


    public int captureFace(byte[] lpImageData, int nWidth, int nHeight, String fileNamePrefix, int left, int top, int right, int bottom, int nFrontOrBack)
    {
        int[] faceData=new int[5];
        return this.OffLineFaceCapture(faceData, lpImageData, nWidth, nHeight, fileNamePrefix, left, top, right, bottom, nFrontOrBack);
    }

    public int findFace(byte[] lpImageData, int nWidth, int nHeight, int left, int top, int right, int bottom, int nFrontOrBack)
    {
        int[] faceData=new int[5];

        return this.OffLineFaceDetect(faceData, lpImageData, nWidth, nHeight, left, top, right, bottom, nFrontOrBack);
    }

    public int train()
    {
     // Training always passes the fixed argument "123", never a path from the caller.
     return this.OffLineFaceTrain("123");
    }

    public int verify(byte[] lpfaceImageData, int nWidth, int nHeight, int left, int top, int right, int bottom, int nFrontOrBack)
    {
        int[] faceData=new int[5];
        return this.OffLineFaceVerify(faceData, lpfaceImageData, nWidth, nHeight, left, top, right, bottom, nFrontOrBack);
    }

    public int offLineFaceDelete()
    {
      // Deletion always passes the fixed argument "user".
      return this.OffLineFaceDelete("user");
    }

    public int offLineUnInit()
    {
     // Returns the native status unchanged, as onlineUnInit does.
     return this.OffLineUnInit();
    }

    public String onlineFaceDetect(int[] lpPortraitRect, byte[] lpImageData, int nWidth, int nHeight, int nFrontOrBack)
    {
        // The region is fixed at left 24, top 80, right 140 and bottom 160, whatever frame size is
        // passed in.
        return this.OnLineFaceDetect(lpPortraitRect, lpImageData, nWidth, nHeight, 24, 80, 140, 160, nFrontOrBack);
    }

    public int onlineUnInit()
    {
      return this.OnLineUnInit();
    }


}
