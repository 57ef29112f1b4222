package wa.android.ui.photoview;

/**
 * 写入经纬度到图片中的结果回调函数<p/>
 * 
 * @see ExifUtils#tagPictureGps(Context, Uri, GpsCallback)
 */
public interface GpsCallback{

	/**
	 * 写入经纬度成功时回调此函数<p/>
	 * 这里已经将经纬度写入了图片文件中
	 */
	public void onSuccess();
	/**
	 * 写入经纬度失败时回调此函数<p/>
	 * 这里经纬度失败没有写入图片文件中
	 */
	public void onFailure();
}
