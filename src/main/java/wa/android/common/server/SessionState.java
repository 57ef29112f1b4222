package wa.android.common.server;

/**
 * Whether each edit screen still has to offer the draft left from an earlier session. Each flag
 * starts set, is cleared by its screen once it has asked, and is set again at every login.
 */
public class SessionState {

	public static boolean showDraftPrompt = true;
	public static boolean hasDraft = true;
	public static boolean haveLastDraft = true;
	public static boolean hasLastData = true;
	public static boolean hasLastDraft = true;
	public static boolean promptRestoreDraft = true;
	public static boolean hasLastAction = true;
	public static boolean promptDraftRestore = true;
	public static boolean askRestoreDraft = true;
	public static boolean promptLastDraft = true;
	public static boolean restorePending = true;
	public static boolean promptLastEdit = true;

	public static void reset() {
		showDraftPrompt = hasDraft = haveLastDraft = hasLastData = hasLastDraft = true;
		promptRestoreDraft = hasLastAction = promptDraftRestore = askRestoreDraft = true;
		promptLastDraft = restorePending = promptLastEdit = true;
		wa.android.server.CreateState.promptLastInput = true;
	}
}
