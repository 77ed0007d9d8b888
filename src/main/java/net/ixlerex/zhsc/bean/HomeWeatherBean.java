/*
 * A reading goes from results to weather_data to one day's temperature and weather strings. Any of
 * these lists is null when the reply omits its key, and the field names keep the reply's spelling.
 */
package net.ixlerex.zhsc.bean;

import java.util.List;

/**
 * Weather reply (telematics v3) shown on the home banner row.
 */
public class HomeWeatherBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private List<WeatherDataBean> weather_data;

        public List<WeatherDataBean> getWeather_data() {
            return weather_data;
        }

        public static class WeatherDataBean {

            private String temperature;
            private String weather;

            public String getTemperature() {
                return temperature;
            }

            public String getWeather() {
                return weather;
            }
        }
    }
}
