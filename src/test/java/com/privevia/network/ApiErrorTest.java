package com.privevia.network;

import static com.privevia.user.UserTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.melmerix.callassistant.api.domain.RingDO;
import com.melmerix.callassistant.network.RingApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    @Test
    public void unknownColumnReachesFailure() throws Exception {
        List<String> seen = new ArrayList<>();
        RingApi.RingListCallback<RingDO> callback = new RingApi.RingListCallback<RingDO>() {
            @Override
            public void onSuccess(List<RingDO> list) {
                seen.add("success " + list.size());
            }

            @Override
            public void onFailure() {
                seen.add("failure");
            }
        };
        new RingApi().fetchRingsByColumn("no-such-column", 1, callback);
        await(() -> !seen.isEmpty());
        new RingApi().fetchRingsByColumn("310165", 2, callback);
        await(() -> seen.size() == 2);
        assertEquals("[failure, success 5]", seen.toString());
    }
}
