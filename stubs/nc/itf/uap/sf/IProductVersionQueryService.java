// Stand-in for the platform's product version query service (nc.itf.uap.sf); no member of it is called.
package nc.itf.uap.sf;

public interface IProductVersionQueryService {
}
