/*
 * Builds one Retrofit proxy of BookApi on the given OkHttpClient, with Gson parsing and RxJava 2
 * call adapting, and forwards both public calls to it unchanged. Each Observable sends its request
 * only when subscribed, on the subscribing thread.
 */
package unnamed;

import com.belviren.reader.core.bean.BookMixAToc;
import com.belviren.reader.core.bean.ChapterRead;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The reader's client of the back end (RetrofitClient.baseUrl): a book's table of contents and
 * one chapter's text.
 */
public class BookService {

    interface BookApi {
        @GET("book/toc")
        Observable<BookMixAToc> getBookMixAToc(@Query("bid") String bookId);

        @GET("book/chapter")
        Observable<ChapterRead> getChapterRead(@Query("bid") String bookId, @Query("num") int num);
    }

    private final BookApi api;

    private BookService(OkHttpClient client) {
        // The appended slash lets the relative paths resolve under baseUrl's own path; Retrofit
        // rejects a base URL whose path does not end in one.
        api = new Retrofit.Builder()
                .baseUrl(RetrofitClient.baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BookApi.class);
    }

    /**
     * Every call builds a new instance and a new proxy.
     */
    public static BookService getInstance(OkHttpClient client) {
        return new BookService(client);
    }

    public Observable<BookMixAToc> getBookMixAToc(String bookId) {
        return api.getBookMixAToc(bookId);
    }

    public Observable<ChapterRead> getChapterRead(String bookId, int num) {
        return api.getChapterRead(bookId, num);
    }
}
