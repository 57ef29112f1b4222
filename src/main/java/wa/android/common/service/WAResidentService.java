package wa.android.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that stays resident to poll the server (FormPostTask posts its form every
 * pollInterval milliseconds and hands each reply, with residentTag, to every component).
 */
public class WAResidentService extends Service {

	/** What a component's resident request is answered through. */
	public interface ResidentCallback {
	}

	/** Milliseconds between two posts. */
	static long pollInterval = 60000;

	/** Handed to the components with each reply. */
	ResidentCallback residentTag;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
