/*
 * Runnable holding a ProductReferActivity reference. Its run method has an empty body.
 */
package wa.android.product.productrefer;

class NoOpRunnable implements Runnable {
    final ProductReferActivity activity;

    NoOpRunnable(ProductReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
