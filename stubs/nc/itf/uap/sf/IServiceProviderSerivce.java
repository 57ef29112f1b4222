// Stand-in for the platform's service provider service (nc.itf.uap.sf); no member of it is called.
package nc.itf.uap.sf;

public interface IServiceProviderSerivce {
}
