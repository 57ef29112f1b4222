// Stand-in for the platform's transfer task service (nc.itf.uap.sfapp); no member of it is called.
package nc.itf.uap.sfapp;

public interface ITransTaskService {
}
