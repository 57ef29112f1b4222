// Stand-in for the platform's hot-key registry service (nc.itf.uap.sf); no member of it is called.
package nc.itf.uap.sf;

public interface IHotKeyRegisterService {
}
