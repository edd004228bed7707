/*
 * Holds one leg of a position for the POP calculators, with setters for every value that the
 * simulation and the serializer read. Numeric and volatility fields start as NaN to mark them
 * unset. The local calculator replaces a missing contract volatility with the request's common
 * volatility.
 */
package com.cylania.fiftypercentpop;

import com.cylania.trade.model.AssetType;
import com.cylania.trade.model.OptionType;
import com.cylania.trade.model.OrderEntryLeg;
import com.cylania.util.DateHelper;

import java.util.Date;

import tasty.common.Percent;

/**
 * Mutable leg entry used as input to a {@link FiftyPercentPopCalculator}.
 * Unlike {@link com.cylania.trade.model.OrderEntryLeg}, its fields can be changed through setters.
 */
public class RequestEntry extends OrderEntryLeg {

	private Percent contractImpliedVolatility = Percent.NaN;
	private Percent expirationImpliedVolatility = Percent.NaN;
	/**
	 * Years to expiry used for pricing. It is set on its own and is not derived from
	 * daysToExpiration, so callers must keep the two in step.
	 */
	private double daysInFractionOfYear = Double.NaN;
	private AssetType assetType;
	private OptionType callOrPut;
	private int daysToExpiration;
	private double strikePrice = Double.NaN;
	private int multiplier = 100;
	/**
	 * Holds the construction time until setDaysToExpiration recomputes it.
	 */
	private Date expirationDate = new Date();

	public Percent getContractImpliedVolatility() {
		return contractImpliedVolatility;
	}

	public double getContractImpliedVolatilityAsDecimal() {
		// A null volatility reads as NaN, so the serialized leg carries NaN instead of failing.
		return null == contractImpliedVolatility ? Double.NaN : contractImpliedVolatility.getDecimal();
	}

	public void setContractImpliedVolatility(Percent contractImpliedVolatility) {
		this.contractImpliedVolatility = contractImpliedVolatility;
	}

	public Percent getExpirationImpliedVolatility() {
		return expirationImpliedVolatility;
	}

	public double getExpirationImpliedVolatilityAsDecimal() {
		return null == expirationImpliedVolatility ? Double.NaN : expirationImpliedVolatility.getDecimal();
	}

	public void setExpirationImpliedVolatility(Percent expirationImpliedVolatility) {
		this.expirationImpliedVolatility = expirationImpliedVolatility;
	}

	public double getDaysInFractionOfYear() {
		return daysInFractionOfYear;
	}

	public void setDaysInFractionOfYear(double daysInFractionOfYear) {
		this.daysInFractionOfYear = daysInFractionOfYear;
	}

	@Override
	public AssetType getAssetType() {
		return assetType;
	}

	public void setAssetType(AssetType assetType) {
		this.assetType = assetType;
	}

	@Override
	public OptionType getCallOrPut() {
		return callOrPut;
	}

	public void setCallOrPut(OptionType callOrPut) {
		this.callOrPut = callOrPut;
	}

	public int getDaysToExpiration() {
		return daysToExpiration;
	}

	public void setDaysToExpiration(int daysToExpiration) {
		this.daysToExpiration = daysToExpiration;
		// Counts days from the moment of the call, so setting the same number of days later gives
		// a later date.
		this.expirationDate = DateHelper.now().addDay(daysToExpiration).toDate();
	}

	@Override
	public Date getExpirationDate() {
		return expirationDate;
	}

	@Override
	public double getStrikePrice() {
		return strikePrice;
	}

	public void setStrikePrice(double strikePrice) {
		this.strikePrice = strikePrice;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

}
