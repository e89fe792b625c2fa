/*
 * Declares five GET reads that send their arguments as URL query parameters and one form-encoded
 * POST that sends them as body fields. Each method returns a Call that does nothing until the
 * caller runs execute or enqueue on it; the reads come wrapped in ApiResponse with their model
 * type, while the payment save returns LearningPaymentDetailsResponse directly. The paths have no
 * leading slash, so Retrofit appends them after the base URL's api segment.
 */
package com.dalbenia.parentOrchids.network;

import com.dalbenia.parentOrchids.model.ApiResponse;
import com.dalbenia.parentOrchids.model.DesignMateCoursePacksModel;
import com.dalbenia.parentOrchids.model.DesignMateSubjectsModel;
import com.dalbenia.parentOrchids.model.DesignMateTopicsModel;
import com.dalbenia.parentOrchids.model.LearningPaymentDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the learning (DesignMate) screens, relative to ApiClient's base URL.
 */
public interface ApiInterface {

    /**
     * A primitive int parameter is always sent, e.g. ?coursePackId=0 when the caller passes 0.
     */
    @GET("designmate/coursepack-subjects")
    Call<ApiResponse<DesignMateSubjectsModel>> getDesginmateCoursePackSubjects(@Query("coursePackId") int coursePackId);

    /**
     * The not-subscribed and subscribed reads take the same three parameters and differ only in
     * path; a null dbName is left out of the URL by Retrofit.
     */
    @GET("designmate/coursepacks/not-subscribed")
    Call<ApiResponse<DesignMateCoursePacksModel>> getDesginmateNotSubscribedCoursePacks(@Query("masterClassId") int masterClassId,
                                                                                        @Query("studentEnrollmentId") int studentEnrollmentId,
                                                                                        @Query("dbName") String dbName);

    @GET("designmate/coursepacks/subscribed")
    Call<ApiResponse<DesignMateCoursePacksModel>> getDesginmateSubscribedCoursePacks(@Query("masterClassId") int masterClassId,
                                                                                     @Query("studentEnrollmentId") int studentEnrollmentId,
                                                                                     @Query("dbName") String dbName);

    /**
     * Unlike the course pack reads, the demo read takes only masterClassId.
     */
    @GET("designmate/demo")
    Call<ApiResponse<DesignMateTopicsModel>> getDesignMateDemo(@Query("masterClassId") int masterClassId);

    /**
     * Both ids go out as query parameters in declared order, e.g.
     * ?designmateLicenseId=3&subjectId=7.
     */
    @GET("designmate/live-topics")
    Call<ApiResponse<DesignMateTopicsModel>> getDesignMateStudentLiveTopics(@Query("designmateLicenseId") int designmateLicenseId,
                                                                            @Query("subjectId") int subjectId);

    /**
     * Retrofit URL-encodes the nine fields into an application/x-www-form-urlencoded body and
     * omits any null String field; amount travels as text, so "1500.00" reaches the server exactly
     * as passed.
     */
    @FormUrlEncoded
    @POST("designmate/online-payment")
    Call<LearningPaymentDetailsResponse> saveOnlinePaymentDetailsLearning(@Field("studentEnrollmentId") int studentEnrollmentId,
                                                                          @Field("academicYearId") int academicYearId,
                                                                          @Field("masterClassId") int masterClassId,
                                                                          @Field("branchId") int branchId,
                                                                          @Field("organizationId") int organizationId,
                                                                          @Field("coursePackId") int coursePackId,
                                                                          @Field("dbName") String dbName,
                                                                          @Field("amount") String amount,
                                                                          @Field("emailId") String emailId);
}
