/*
 * Wraps one DetailTrainInfoResponse that is set at construction and can be replaced through the
 * setter. The field has package access, so classes in this package can also reach it without the
 * accessors.
 */
package com.soltabex.iranshao.event;

import com.soltabex.iranshao.entities.DetailTrainInfoResponse;

public class DetailTrainingInfoEvent {
    DetailTrainInfoResponse  detailTrainInfoResponse;
    public DetailTrainingInfoEvent(DetailTrainInfoResponse detailTrainInfoResponse){
        this.detailTrainInfoResponse=detailTrainInfoResponse;

    }

    public DetailTrainInfoResponse getDetailTrainInfoResponse() {
        return detailTrainInfoResponse;
    }

    public void setDetailTrainInfoResponse(DetailTrainInfoResponse detailTrainInfoResponse) {
        this.detailTrainInfoResponse = detailTrainInfoResponse;
    }
}
