// Stand-in for the platform's system-app registry query service (nc.itf.uap.sfapp); no member of it is called.
package nc.itf.uap.sfapp;

public interface ISysAppQueryService {
}
