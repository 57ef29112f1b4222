/*
 * Fakes Android's Geocoder in Robolectric tests: every reverse lookup yields the same one-line
 * address.
 */
package wa.android.testing;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's address lookup: every place is at this address. */
@Implements(Geocoder.class)
public class GeocoderWithAddress {
    /**
     * Reports a geocoder as present, so callers that check isPresent go on to look one up.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * Ignores the coordinates and max, and always returns the same single address.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市海淀区中关村");
        return Collections.singletonList(address);
    }
}
