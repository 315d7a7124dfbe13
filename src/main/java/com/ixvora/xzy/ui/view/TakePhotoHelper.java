/*
 * Wraps the TakePhoto library for one Activity. It creates the TakePhoto instance lazily,
 * configures compression, gallery and cropping, and forwards picks to it. The host Activity must
 * relay its lifecycle and permission callbacks through onCreate2, onSaveInstanceState2,
 * onActivityResult2 and handlePermissionsResult. Results leave through RxBus under rxBusCode: the
 * TResult on success, the message on failure, and nothing on cancel.
 */
package com.ixvora.xzy.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.rxbus.RxBus;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class TakePhotoHelper implements TakePhoto.TakeResultListener, InvokeListener {
    Activity activity;
    private InvokeParam invokeParam;
    TakePhoto takePhoto;
    /**
     * RxBus code for results; it is 0 until setRxBusCode is called, so set it before any pick.
     */
    int rxBusCode;
    /**
     * Default crop output is 480 by 480, changed with setCropSize.
     */
    int cropWidth = 480;
    int cropHeight = 480;
    boolean aspect = false;//裁剪是否固定比例

    public TakePhotoHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * @param maxSize  单位kb
     */
    public void setCompressMaxSize(int maxSize){
        // maxSize is in kilobytes, so 200 gives 204800 bytes. The pixel cap is the longer screen
        // side, for example 1920 on a 1080 by 1920 screen. The config applies to later picks on
        // the shared instance.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize * 1024)
                .setMaxPixel(screenWidth>screenHeight ? screenWidth : screenHeight)
                .enableReserveRaw(true)//返回原图
                .create();
        getTakePhoto().onEnableCompress(config,false);
    }

    public void useOwnGallery(){
        //设置使用自己的相册栏
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
    }
    /**
     * With aspect set, the ratio is fixed to cropW:cropH as well as the output size; otherwise
     * only the output size is requested. Crop type 2 is set in both cases.
     */
    public CropOptions buildCropOptions(int cropW , int cropH ) {
        CropOptions.Builder builder = new CropOptions.Builder();

        if (aspect) {
            builder.setAspectX(cropW).setAspectY(cropH);
            builder.setOutputX(cropW).setOutputY(cropH);
        }else{
            builder.setOutputX(cropW).setOutputY(cropH);
        }
        builder.setCropType(2);
        return builder.create();
    }

    /**
     * Created once and reused. The proxy from TakePhotoInvocationHandler is what routes library
     * calls to invoke for permission checks.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(activity, this));
        }
        return takePhoto;
    }

    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate2(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
    }

    public void pickFromCapture(Uri outPutUri){
        getTakePhoto().onPickFromCapture(outPutUri);
    }

    /**
     * Every crop variant reads the current cropWidth, cropHeight and aspect, so call setCropSize
     * and setAspect first.
     */
    public void pickFromCaptureWithCrop(Uri outPutUri){
        CropOptions cropOptions = buildCropOptions(cropWidth ,cropHeight);
        getTakePhoto().onPickFromCaptureWithCrop(outPutUri, cropOptions);
    }

    public void pickFromGallery(){
        getTakePhoto().onPickFromGallery();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(activity), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public void pickFromGalleryWithCrop(Uri outPutUri){
        CropOptions cropOptions = buildCropOptions(cropWidth ,cropHeight);
        getTakePhoto().onPickFromGalleryWithCrop(outPutUri, cropOptions);
    }

    public void pickMultiple(int count){
        getTakePhoto().onPickMultiple(count);
    }

    public void pickMultipleWithCrop(int count){
        CropOptions cropOptions = buildCropOptions(cropWidth ,cropHeight);
        getTakePhoto().onPickMultipleWithCrop(count, cropOptions);
    }

    /**
     * Call from the Activity's onRequestPermissionsResult; it uses the invokeParam saved by
     * invoke.
     */
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(activity, type, invokeParam, this);
    }

    public void onSaveInstanceState2(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
    }

    public void setAspect(boolean aspect) {
        this.aspect = aspect;
    }
    public void setRxBusCode(int code){
        this.rxBusCode = code;
    }

    public void setCropSize(int width,int height){
        cropWidth = width;
        cropHeight = height;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        RxBus.getDefault().post(rxBusCode, msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        RxBus.getDefault().post(rxBusCode, result);
    }
}
