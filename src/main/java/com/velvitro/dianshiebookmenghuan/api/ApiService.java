/*
 * Declares the book server's endpoints as Retrofit methods that return RxJava Observables. Each
 * call sends the app version and eBookCode along with its own arguments. Most send them as query
 * parameters on GET, while init and feedback send form fields and the chapter-count call sends a
 * raw request body. Page, size and id parameters are strings, so callers format numbers
 * themselves.
 */
package com.velvitro.dianshiebookmenghuan.api;

import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.bean.DefaultBookBean;
import com.velvitro.dianshiebookmenghuan.bean.FeedBack;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.bean.NewChapters;
import com.velvitro.dianshiebookmenghuan.bean.SearchBean;
import com.velvitro.dianshiebookmenghuan.bean.UserBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 书籍服务器的接口
 */
public interface ApiService {

    /**
     * Posts every entry of the caller's map as a form field; FieldMap requires FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("init")
    Observable<UserBean> init(@FieldMap Map<String, String> map);

    @GET("hotwords")
    Observable<HotWordsBean> getHotWords(@Query("version") String version, @Query("eBookCode") String eBookCode, @Query("page") String page);

    /**
     * page and size select one page of the book city, returned as rows of BookNewList.
     */
    @GET("books")
    Observable<BookNewList> getBooks(@Query("version") String version, @Query("eBookCode") String eBookCode, @Query("page") String page, @Query("size") String size);

    @GET("search")
    Observable<SearchBean> searchBooks(@Query("version") String version, @Query("eBookCode") String eBookCode, @Query("keyword") String keyword);

    /**
     * Returns the same type as searchBooks, so one list screen can show either result.
     */
    @GET("category")
    Observable<SearchBean> getBooksForType(@Query("version") String version, @Query("eBookCode") String eBookCode, @Query("typeId") String typeId, @Query("page") String page, @Query("size") String size);

    @GET("detail")
    Observable<BookDetailBean> getBookDetail(@Query("version") String version, @Query("eBookCode") String eBookCode, @Query("bookId") String bookId);

    /**
     * Fetches one chapter's title and text as ArticleContentBean.
     */
    @GET("chapter")
    Observable<ArticleContentBean> getArticleContent(@Query("version") String version, @Query("eBookCode") String eBookCode, @Query("bookId") String bookId, @Query("chapterId") String chapterId);

    @GET("defaults")
    Observable<DefaultBookBean> getDefaultBooks(@Query("version") String version, @Query("eBookCode") String eBookCode);

    /**
     * The body is sent exactly as given, so the caller sets its content type and encoding; no
     * version parameters are added here.
     */
    @POST("chapters")
    Observable<NewChapters> getChapters(@Body RequestBody body);

    /**
     * Sends form fields, so FormUrlEncoded is required; the response code reports the outcome.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<FeedBack> addFeedback(@Field("version") String version, @Field("eBookCode") String eBookCode, @Field("advice") String advice, @Field("contact") String contact, @Field("mac") String mac);
}
