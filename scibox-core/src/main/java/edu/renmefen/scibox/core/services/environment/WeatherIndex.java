/*
 * Weather conditions passed to AtmosphericAttenuation.getAttenuation, ordered from clear sky to
 * heavy rain.
 */
package edu.renmefen.scibox.core.services.environment;

public enum WeatherIndex { ClearSky, PartlyCloudy, UniformLightCloud, UniformHeavyCloud, LightRain, HeavyRain }
