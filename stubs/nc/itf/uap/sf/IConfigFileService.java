// Stand-in for the platform's configuration file service (nc.itf.uap.sf); no member of it is called.
package nc.itf.uap.sf;

public interface IConfigFileService {
}
