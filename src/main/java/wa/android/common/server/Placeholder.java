/*
 * Declares an empty public class with no members.
 */
package wa.android.common.server;

public class Placeholder 
{
}
