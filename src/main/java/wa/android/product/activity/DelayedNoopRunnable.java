/*
 * Runnable whose run method does nothing; it only keeps a reference to the cancel listener that
 * creates it and posts it.
 */
package wa.android.product.activity;

class DelayedNoopRunnable implements Runnable {

    final ProductSearchableCancelListener cancelListener;


    DelayedNoopRunnable(ProductSearchableCancelListener productSearchableCancelListener) {
        cancelListener = productSearchableCancelListener;
    }

    @Override
    public void run() {
    }

}
