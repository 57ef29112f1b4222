/*
 * Runnable posted 300 ms after the back key in ProductReferBigleiActivity. Its run body is empty.
 */
package wa.android.product.productrefer;

class NoOpDelayRunnable implements Runnable {
    final ProductReferBigleiActivity activity;

    NoOpDelayRunnable(ProductReferBigleiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
