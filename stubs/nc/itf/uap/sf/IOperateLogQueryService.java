// Stand-in for the platform's operation-log query service (nc.itf.uap.sf); no member of it is called.
package nc.itf.uap.sf;

public interface IOperateLogQueryService {
}
