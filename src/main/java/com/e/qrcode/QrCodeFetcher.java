package com.e.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.e.api.QrCodeApi;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QrCodeFetcher {

    /**
     * Builds a new Retrofit client on every call. A successful response with a body emits one
     * decoded bitmap; any other response returns Observable.empty().
     */
    public static Observable<Bitmap> fetchQrCode(String uuid, String account) {

        // The uuid argument is sent as the uuid query parameter, with verb "getqrcode" and type
        // "outlet" fixed.
        return new Retrofit.Builder().baseUrl("http://qr.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(QrCodeApi.class).getQrCode("getqrcode", uuid, account, "outlet")
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).flatMap(new Func1<Response<ResponseBody>, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(Response<ResponseBody> response) {
                        // BitmapFactory.decodeStream returns null for bytes it cannot decode, so
                        // the emitted bitmap can be null.
                        if (response.isSuccessful() && response.body() != null && response.body().byteStream() != null) {
                            return Observable.just(BitmapFactory.decodeStream(response.body().byteStream()));
                        }
                        return Observable.empty();
                    }
                });
    }
}
