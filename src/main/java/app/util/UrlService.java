package app.util;

import m.d0.v;

public interface UrlService {

    /**
     * Results are typed as Object, matching MessageCallback's type parameter.
     */
    @m.d0.e_2
    m.b_2<Object> fetchUrl(@v String url);

}
