/*
 * Computes the result on a server instead of locally. The input is written to JSON by
 * SerializerUtil, tagged with this platform's source identifier and posted asynchronously to the
 * fifty-percent-pop endpoint through the named HTTP client. The data field of the response is then
 * turned back into a result by the matching deserializer, so request and response keys must stay
 * in step with SerializerUtil.
 */
package com.cylania.fiftypercentpop;

import com.cylania.json.JsonBuilderFactory;
import com.cylania.json.JsonObjectBuilder;
import com.cylania.service.PlatformDetails;
import com.cylania.tw.net.TwHttpClient;
import com.cylania.tw.parser.TwParseUtil;
import com.cylania.util.WrappedRequestState;

import dagger.Reusable;

import javax.inject.Inject;
import javax.inject.Named;

@Reusable
public class RemoteFiftyPercentPopCalculator implements FiftyPercentPopCalculator {

	private static final String FIFTY_PERCENT_POP = "fifty-percent-pop";
	private final JsonBuilderFactory jsonBuilderFactory;
	private final PlatformDetails platformDetails;
	private final TwHttpClient twHttpClient;

	@Inject
	public RemoteFiftyPercentPopCalculator(JsonBuilderFactory jsonBuilderFactory, PlatformDetails platformDetails, @Named("vastHttpClient") TwHttpClient twHttpClient) {
		this.jsonBuilderFactory = jsonBuilderFactory;
		this.platformDetails = platformDetails;
		this.twHttpClient = twHttpClient;
	}

	@Override
	public WrappedRequestState<FiftyPercentPopResult> calculate(final FiftyPercentPopInput input) {
		JsonObjectBuilder json = jsonBuilderFactory.createObject();

		SerializerUtil.serialize(input, json);
		json.put("source", platformDetails.toSourceIdentifier());

		return twHttpClient.createAsync(json, FIFTY_PERCENT_POP)
				.thenApply(TwParseUtil::getDataField)
				.thenApply(SerializerUtil::deserialize);
	}

}
