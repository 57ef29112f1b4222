// Stand-in for the platform's company creation service (nc.itf.uap.sf); no member of it is called.
package nc.itf.uap.sf;

public interface ICreateCorpService {
}
