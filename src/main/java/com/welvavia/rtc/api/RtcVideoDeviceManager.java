package com.welvavia.rtc.api;

import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.model.RtcDeviceInfo;

/**
 * 视频设备管理者
 *
 */
public interface RtcVideoDeviceManager {

    /**
     * 摄像头控制器
     *
     */
    public interface CameraController {
        /**
         * 查询摄像头是否支持对焦
         *
         * @return 如果支持对焦返回 true, 否则返回 false
         */
        public boolean isCameraFocusSupported();

        /**
         * 查询摄像头是否支持曝光
         *
         * @return 如果支持曝光返回 true, 否则返回 false
         */
        public boolean isCameraExposureSupported();

        /**
         * 摄像头对焦
         *
         * @param x 手机屏幕上焦点坐标x的归一化结果
         * @param y 手机屏幕上焦点坐标y的归一化结果
         * @return 返回执行结果
         */
        public QResult setCameraFocusPointInPreview(float x, float y);

        /**
         * 摄像头曝光
         *
         * @param x 手机屏幕上焦点坐标x的归一化结果
         * @param y 手机屏幕上焦点坐标y的归一化结果
         * @return 返回执行结果
         */
        public QResult setCameraExposurePointInPreview(float x, float y);
    }

    /**
     * 查询摄像头设备列表
     *
     * @return 摄像头设备的列表
     */
    public RtcDeviceInfo[] getCaptureDeviceList();

    /**
     * 获取摄像头操作接口
     *
     * @param uniqueName 摄像头的 UID
     * @return 返回摄像头的控制接口
     */
    public CameraController getCameraController(String uniqueName);

    /**
     * 设置视频镜像校准
     *
     * @param enable true 为启用 false 为不启用
     * @return 返回执行结果
     */
    public QResult setMirrorCorrection(boolean enable);

    /**
     * 设置视频设备的方向
     *
     * @param videoDeviceKey 视频设备的 ID
     * @param degrees        旋转角度
     * @return 返回执行结果
     */
    public QResult setDeviceOrientation(String videoDeviceKey, Integer degrees);
}
