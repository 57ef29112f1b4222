/*
 * Runnable with an empty run method that only holds a reference to the product search activity.
 */
package wa.android.product.activity;

class NoopRunnable implements Runnable {

    final ProductSearchableActivity activity;


    NoopRunnable(ProductSearchableActivity productSearchableActivity) {
        activity = productSearchableActivity;
    }

    @Override
    public void run() {
    }

}
