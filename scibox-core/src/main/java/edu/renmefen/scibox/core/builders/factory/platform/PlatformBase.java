/*
 * Shared base for platforms that carry a route of the subclass's chosen route type, a country
 * string and a payload list. Subclasses call one of the protected constructors, then usually
 * install payloads through setPayloads.
 */
package edu.renmefen.scibox.core.builders.factory.platform;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.scibox.core.definition.platform.Platform;
import edu.renmefen.si.core.definition.StringID;

import java.util.ArrayList;
import java.util.List;

public abstract class PlatformBase<R extends Route> extends StringID implements Platform {

    private R route;

    private String country;

    private List<Payload> payloads;
    
    /**
     * Only this constructor creates an empty payload list. The other constructors leave payloads
     * null until setPayloads is called.
     */
    protected PlatformBase(String name, String country) {
    	super(name);
    	this.country = country;
    	payloads = new ArrayList<>();
    }

    protected PlatformBase(String name, R route, String country) {
    	super(name);
    	this.route = route;
    	this.country=country;
    }

    protected PlatformBase(R route, String country) {
    	// The platform name comes from route.name(), so a null route fails here with a
    	// NullPointerException.
    	super(route.name());
    	this.route = route;
    	this.country=country;
    }

    protected PlatformBase(R route) {
    	super(route.name());
    	this.route = route;
    	country = "";
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * payloads().
     */
    protected void setPayloads(List<Payload> payloads) {
    	this.payloads = payloads;
    }

	@Override
	public List<Payload> payloads() {
		return payloads;
	}

    @Override
	public String label() {
		// Delegates to the route, so a platform built with the name-only constructor needs
		// setRoute before label() is called.
		return route.label();
	}

    @Override
    public R route() {
        return route;
    }

    public void setRoute(R route) {
        this.route = route;
    }

    @Override
    public String country() {
    	return country;
    }

}
