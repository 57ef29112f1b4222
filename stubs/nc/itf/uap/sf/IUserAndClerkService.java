// Stand-in for the platform's user and clerk service (nc.itf.uap.sf); no member of it is called.
package nc.itf.uap.sf;

public interface IUserAndClerkService {
}
