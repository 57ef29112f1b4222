// Stand-in for the platform's user management service (nc.itf.uap.rbac); no member of it is called.
package nc.itf.uap.rbac;

public interface IUserManage {
}
