/*
 * Sends the phone verification calls through Retrofit and BaseService.observe, and keeps no
 * storage, since provideStorage returns null. The number goes first as a request body, and the
 * code check then posts the uid and otp as form fields.
 */
package com.mitalin.snowflakes.hoverfly.services.Verification;

import com.mitalin.snowflakes.hoverfly.models.PhoneVerificationPayload;
import com.mitalin.snowflakes.hoverfly.models.PhoneVerificationResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Phone verification: sends the number for a one-time password, then checks the code.
 */
public class VerificationService extends BaseService<VerificationService.VerificationAPI, BaseStorage> {

  public interface VerificationAPI {
    @POST("phone_verifications")
    Observable<PhoneVerificationResponse> verifyPhoneNumber(@Body PhoneVerificationPayload payload);

    /**
     * Retrofit needs FormUrlEncoded for the Field parameters, and it drops a null uid or otp from
     * the form.
     */
    @FormUrlEncoded
    @POST("phone_verifications/verify")
    Observable<PhoneVerificationResponse> fetchOTPResponse(@Field("uid") String phoneUid, @Field("otp") String otp);
  }

  @Override
  protected Class<VerificationAPI> serviceClass() {
    return VerificationAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    return null;
  }

  public Observable<PhoneVerificationResponse> verifyPhoneNumber(PhoneVerificationPayload payload) {
    return observe(api().verifyPhoneNumber(payload));
  }

  /**
   * phoneUid and otp are passed through unchanged, in the same order as the form fields.
   */
  public Observable<PhoneVerificationResponse> fetchOTPResponse(String phoneUid, String otp) {
    return observe(api().fetchOTPResponse(phoneUid, otp));
  }
}
