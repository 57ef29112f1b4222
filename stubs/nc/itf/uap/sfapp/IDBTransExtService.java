// Stand-in for the platform's database transfer extension service (nc.itf.uap.sfapp); no member of it is called.
package nc.itf.uap.sfapp;

public interface IDBTransExtService {
}
