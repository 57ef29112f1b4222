/*
 * Stands in for the styled dialog library's button listener (obfuscated a.a.a.a.a.d), which no
 * registry serves: a is the positive button, b the negative one, c the neutral one; each gets the
 * dialog's request code.
 */
package a.a.a.a.a;

public interface d {
    void a(int requestCode);

    void b(int requestCode);

    void c(int requestCode);
}
