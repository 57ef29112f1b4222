/*
 * Stands in for the styled dialog library's cancel listener (obfuscated a.a.a.a.a.c), which no
 * registry serves: told when a dialog is closed without one of its buttons (back key, a touch
 * outside), with the dialog's request code.
 */
package a.a.a.a.a;

public interface c {
    void a(int requestCode);
}
