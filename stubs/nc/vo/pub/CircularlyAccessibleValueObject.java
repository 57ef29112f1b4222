// Stand-in for the platform's base of row value objects (nc.vo.pub), the type that aggregates hold
// as parent and children; no member of its own is called.
package nc.vo.pub;

public abstract class CircularlyAccessibleValueObject extends ValueObject {
}
