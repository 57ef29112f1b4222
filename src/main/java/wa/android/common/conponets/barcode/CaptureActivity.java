package wa.android.common.conponets.barcode;
public class CaptureActivity extends android.app.Activity { }
