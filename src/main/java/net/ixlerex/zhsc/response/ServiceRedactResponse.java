/*
 * Nests a service entry holding only an Android address and a name two levels deep, under DataBean
 * and AppGroupsBean, which hold no fields of their own.
 */
package net.ixlerex.zhsc.response;

/**
 * Service item model of the unused ServiceAllChildAdapter; no request returns it.
 */
public class ServiceRedactResponse {

    public static class DataBean {

        public static class AppGroupsBean {

            public static class ServiceListBean {

                private String serviceAndroidurl;
                private String serviceName;

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceName() {
                    return serviceName;
                }
            }
        }
    }
}
