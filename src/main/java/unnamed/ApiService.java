package unnamed;

import com.belviren.reader.bean.Ad;
import com.belviren.reader.bean.BookByTypes;
import com.belviren.reader.bean.BookLike;
import com.belviren.reader.bean.BookPush;
import com.belviren.reader.bean.Color;
import com.belviren.reader.bean.Fonts;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Pay;
import com.belviren.reader.bean.Sorts;
import com.belviren.reader.core.bean.BookMixAToc;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The back end's calls (RetrofitClient.getInstance().create(ApiService.class)). A null argument
 * is left out of the request.
 */
public interface ApiService {

    /** Ads of a position (1..6 store pages, 7 promotions tab) with the given state (1 = shown). */
    @GET("ad/list")
    Observable<JsonBean<Ad>> findAdList(@Query("position") Integer position, @Query("state") byte state);

    /** One page of a store page's push blocks. */
    @GET("push/list")
    Observable<JsonBean<BookPush>> findBookPushList(@Query("categoryId") Integer categoryId, @Query("page") Integer page, @Query("size") Integer size);

    @GET("sort/grade")
    Observable<JsonBean<Sorts>> findListByGrade(@Query("grade") int grade);

    /** Child categories as tiles. */
    @GET("sort/tiles")
    Observable<JsonBean<BookByTypes>> findByParentId(@Query("parentId") Integer parentId);

    @GET("sort/children")
    Observable<JsonBean<Sorts>> findListByParentId(@Query("parentId") int parentId);

    /** One page of the books in category id or below it; charged: null all, false free books, true priced books. */
    @GET("book/list")
    Observable<JsonBean<BookByTypes>> findListBy(@Query("type") Integer type, @Query("id") Integer id, @Query("charged") Boolean charged,
                                                 @Query("showAll") Boolean showAll, @Query("sortKey") String sortKey,
                                                 @Query("page") Integer page, @Query("size") Integer size);

    @GET("book/like")
    Observable<JsonBean<BookLike>> findBookLikeList(@Query("keyword") String keyword);

    @GET("book/detail")
    Observable<JsonBean<Object>> selectBookByKey(@Query("bid") String bid);

    @GET("book/toc")
    Observable<BookMixAToc> selectByKeyFromReader(@Query("bid") String bid);

    /** Buys chapters cids ("12|") of a book for price. */
    @FormUrlEncoded
    @POST("order/insert")
    Observable<JsonBean<Object>> insertOrders(@Field("uid") String uid, @Field("bid") String bid, @Field("cids") String cids, @Field("price") float price);

    @GET("pay/list")
    Observable<JsonBean<Pay>> findPayList(@Query("page") Integer page, @Query("size") Integer size, @Query("uid") String uid);

    @FormUrlEncoded
    @POST("pay/alipay")
    Observable<JsonBean<Object>> alipay(@Field("money") String money, @Field("subject") String subject, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("pay/success")
    Observable<JsonBean<Object>> AliPaySuccess(@Field("tradeNumber") String tradeNumber, @Field("uid") String uid);

    @GET("font/list")
    Observable<JsonBean<Fonts>> findFontsList();

    @GET("color/list")
    Observable<JsonBean<Color>> findColorList();
}
