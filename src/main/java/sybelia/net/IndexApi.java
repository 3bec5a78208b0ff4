package sybelia.net;

import f.y.d_2;
import f.y.p;
import f.y.s;

/**
 * Single GET-style endpoint relative to the base URL; both values are sent as query parameters.
 */
public interface IndexApi {
    @d_2("index")
    @s
    f.b_2<Object> fetchIndex(
            @p("token") String token,
            @p("package") String pack
    );
}
